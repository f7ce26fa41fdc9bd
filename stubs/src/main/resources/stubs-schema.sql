-- Tables of the stand-in services (stubs/): school, instructor, SOS question, SOS time, mood update
-- and SOS answer services. The shared tables are in the server's schema.sql. Run at every start.

CREATE TABLE IF NOT EXISTS school (
    school_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    email VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS instructor (
    instructor_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    email VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS sos_question (
    sos_question_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    question VARCHAR(1000),
    active BOOLEAN NOT NULL DEFAULT TRUE
);

CREATE TABLE IF NOT EXISTS sos_time (
    sos_time_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    school_id BIGINT UNSIGNED NOT NULL UNIQUE,
    from_time DATETIME NOT NULL,
    to_time DATETIME NOT NULL
);

CREATE TABLE IF NOT EXISTS mood_update (
    mood_update_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    student_id BIGINT UNSIGNED NOT NULL,
    mood_id BIGINT UNSIGNED NOT NULL,
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS sos_answer (
    sos_answer_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    sos_request_id BIGINT UNSIGNED NOT NULL,
    sos_question_id BIGINT UNSIGNED NOT NULL,
    sos_option_id BIGINT UNSIGNED NOT NULL
);
