/*
 * Holds the standard names listed in the socio-emotional-test.standard-names-not-needed setting,
 * read once at construction.
 */
package com.fenvidor.focus.server.socioemotionaltestresult.service;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class SocioEmotionalTestService {
    private final List<String> standardNamesWhichNotNeedSocioEmotionalTest;

    public SocioEmotionalTestService(@Value("${socio-emotional-test.standard-names-not-needed}") List<String> standardNames) {
        // Stores the bound list as is, and the getter hands out this same object to every caller.
        this.standardNamesWhichNotNeedSocioEmotionalTest = standardNames;
    }

    /**
     * The names of the standards (grades) whose students take no socio-emotional test.
     */
    public List<String> getStandardNamesWhichNotNeedSocioEmotionalTest() {
        return standardNamesWhichNotNeedSocioEmotionalTest;
    }
}
