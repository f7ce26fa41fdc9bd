/*
 * Exposes the mood endpoints under api/mood, with each handler passing straight to the injected
 * MoodService and wrapping its result in a 200 OK response. Only getByStandardId reshapes data,
 * copying each returned mood into a MoodWrapper before sending it. getAskForHelpMoods is the only
 * GET; the rest are POST, including ones that take no body.
 */
package com.fenvidor.focus.server.mood.controller;

import com.fenvidor.focus.server.data.model.EmotionCountAndAverage;
import com.fenvidor.focus.server.data.model.EmotionsByStandards;
import com.fenvidor.focus.server.mood.dto.MoodDTO;
import com.fenvidor.focus.server.mood.request.GetMoodsByIdsRequest;
import com.fenvidor.focus.server.mood.service.MoodService;
import com.fenvidor.focus.server.mood.wrapper.MoodWrapper;
import com.fenvidor.focus.server.standard.request.GetByStandardIdRequest;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Browsers may call these endpoints cross-origin only from the single origin named here.
 */
@CrossOrigin(origins = "http://localhost:8383")
@RestController
@RequestMapping("api/mood")
public class MoodController {

    private final MoodService moodService;

    /**
     * The service comes in through the constructor and is the only state the handlers share.
     */
    public MoodController(MoodService moodService) {
        this.moodService = moodService;
    }

    @GetMapping("/get-ask-for-help-moods")
    public ResponseEntity<List<MoodDTO>> getAskForHelpMoods() {
        return new ResponseEntity<>(this.moodService.getAskForHelpMoods(), HttpStatus.OK);
    }

    @PostMapping("/get-moods-by-ids")
    public ResponseEntity<List<MoodDTO>> getMoodsByIds(@RequestBody GetMoodsByIdsRequest request) {
        // The ids list from the JSON body is handed over unchanged, so the service alone decides
        // order, duplicates and unknown ids.
        return new ResponseEntity<>(this.moodService.getMoodsByIds(request.getIds()), HttpStatus.OK);
    }

    @PostMapping("/get-all-moods")
    public ResponseEntity<List<MoodDTO>> getAllMoods() {
        return new ResponseEntity<>(this.moodService.getAllMoods(), HttpStatus.OK);
    }

    @PostMapping("/get-by-standard-id")
    public ResponseEntity<List<MoodWrapper>> getByStandardId(@RequestHeader("Authorization") String token, @RequestBody GetByStandardIdRequest request) {
        // Copies six fields per mood: id, mood, mood_es, both image fields and the elementary-only
        // flag. Weight, sort_index, color, pv_state, active and the timestamps are left out of the
        // response.
        return new ResponseEntity<>(this.moodService.getByStandardId(request.getStandard_id())
                .stream()
                .map(m -> MoodWrapper.builder()
                        .mood_id(m.getMood_id())
                        .mood(m.getMood())
                        .mood_es(m.getMood_es())
                        .images_elementary(m.getImages_elementary())
                        .images_others(m.getImages_others())
                        .for_elementary_grade_only(m.isFor_elementary_grade_only())
                        .build())
                .collect(Collectors.toList()), HttpStatus.OK);
    }

    @PostMapping("/get-all-emotions-and-sub-emotions")
    public ResponseEntity<List<EmotionCountAndAverage>> getAllEmotionsAndSubEmotions() {
        return new ResponseEntity<>(this.moodService.getAllEmotionsAndSubEmotions(), HttpStatus.OK);
    }

    @PostMapping("/get-all-emotions")
    public ResponseEntity<EmotionsByStandards> getAllEmotions() {
        return new ResponseEntity<>(this.moodService.getAllEmotions(), HttpStatus.OK);
    }

}
