/*
 * Answers a class's students by delegating to StudentRepository.findByClassId. The service holds
 * no state beyond that repository, and it passes the id on without checking it.
 */
package com.fenvidor.focus.server.group.service;

import com.fenvidor.focus.server.student.repository.StudentRepository;
import com.fenvidor.focus.server.student.view.StudentView;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ClassService {
    private final StudentRepository studentRepository;

    public ClassService(StudentRepository studentRepository) {
        this.studentRepository = studentRepository;
    }

    /**
     * The students of a class (class_student).
     */
    public List<StudentView> findStudentsByClassId(long class_id) {
        return studentRepository.findByClassId(class_id);
    }
}
