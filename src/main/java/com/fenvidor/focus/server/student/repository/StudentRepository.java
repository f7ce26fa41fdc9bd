/*
 * Spring Data repository over Student whose native queries return StudentView projections rather
 * than entities. All four queries share one select list and order their results by student_id.
 */
package com.fenvidor.focus.server.student.repository;

import com.fenvidor.focus.server.student.entity.Student;
import com.fenvidor.focus.server.student.view.StudentView;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface StudentRepository extends JpaRepository<Student, Long> {
    /**
     * Ends in a space so that each query can append its WHERE, JOIN or ORDER BY clause directly;
     * the four selected column names match StudentView's getters.
     */
    String VIEW = "SELECT s.student_id, s.account_id, s.standard_id, s.language FROM student s ";

    @Query(value = VIEW + "WHERE s.instructor_id = :instructor_id ORDER BY s.student_id", nativeQuery = true)
    List<StudentView> findByInstructorId(@Param("instructor_id") long instructor_id);

    @Query(value = VIEW + "WHERE s.student_id IN (:ids) ORDER BY s.student_id", nativeQuery = true)
    List<StudentView> findByStudentIds(@Param("ids") List<Long> ids);

    @Query(value = VIEW + "ORDER BY s.student_id", nativeQuery = true)
    List<StudentView> findAllOrderById();

    /**
     * Only students with a class_student row for the class are returned, and a student appears
     * once for each matching row.
     */
    @Query(value = VIEW + "JOIN class_student cs ON cs.student_id = s.student_id WHERE cs.class_id = :class_id ORDER BY s.student_id",
            nativeQuery = true)
    List<StudentView> findByClassId(@Param("class_id") long class_id);
}
