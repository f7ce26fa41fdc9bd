/*
 * Maps a JPA entity holding a single numeric grade tied to a test result through its plain id,
 * with no relation object and no range check on the grade.
 */
package com.fenvidor.focus.server.testresultgrade.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class TestResultGrade {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long test_result_grade_id;
	private long test_result_id;
	/**
	 * Stored as float, so a grade such as 0.1 is kept only approximately.
	 */
	private float grade;

	public long getTest_result_grade_id() {
		return test_result_grade_id;
	}

	public void setTest_result_grade_id(long test_result_grade_id) {
		this.test_result_grade_id = test_result_grade_id;
	}
	
	public long getTest_result_id() {
		return test_result_id;
	}

	public void setTest_result_id(long test_result_id) {
		this.test_result_id = test_result_id;
	}
	
	public float getGrade() {
		return grade;
	}

	public void setGrade(float grade) {
		this.grade = grade;
	}

}
