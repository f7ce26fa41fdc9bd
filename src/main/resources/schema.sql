-- MariaDB schema of the focus server; run at every start (spring.sql.init.mode=always).
-- Id columns are BIGINT UNSIGNED: the sub-mood repositories read them as BigInteger.

-- Shared with the stand-in services of stubs/
CREATE TABLE IF NOT EXISTS standard (
    standard_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    standard_name VARCHAR(255) NOT NULL
);

CREATE TABLE IF NOT EXISTS student (
    student_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    account_id BIGINT UNSIGNED NOT NULL DEFAULT 0,
    school_id BIGINT UNSIGNED NOT NULL DEFAULT 0,
    instructor_id BIGINT UNSIGNED NOT NULL DEFAULT 0,
    standard_id BIGINT UNSIGNED NOT NULL DEFAULT 0,
    first_name VARCHAR(255),
    last_name VARCHAR(255),
    gender VARCHAR(50),
    age INT,
    ethnicity VARCHAR(100),
    language VARCHAR(10) NOT NULL DEFAULT 'en',
    demo BOOLEAN NOT NULL DEFAULT FALSE,
    should_force_socio_emotional_assessment BOOLEAN NOT NULL DEFAULT FALSE,
    new_notifications BOOLEAN NOT NULL DEFAULT FALSE,
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS class_student (
    class_student_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    class_id BIGINT UNSIGNED NOT NULL,
    student_id BIGINT UNSIGNED NOT NULL
);

-- Sign in
CREATE TABLE IF NOT EXISTS account (
    account_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    username VARCHAR(255),
    username2 VARCHAR(255),
    password VARCHAR(255) NOT NULL
);

-- Ask for help and SOS requests
CREATE TABLE IF NOT EXISTS ask_for_help (
    ask_for_help_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    student_id BIGINT UNSIGNED NOT NULL,
    mood_update_id BIGINT UNSIGNED NOT NULL UNIQUE,
    sos_request_id BIGINT UNSIGNED NOT NULL DEFAULT 0,
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updated_at DATETIME NULL
);

CREATE TABLE IF NOT EXISTS sos_request (
    sos_request_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    student_id BIGINT UNSIGNED NOT NULL,
    ask_for_help_id BIGINT UNSIGNED NOT NULL DEFAULT 0,
    viewed BOOLEAN NOT NULL DEFAULT FALSE,
    viewed_by_school BOOLEAN NOT NULL DEFAULT FALSE,
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

-- Categories, mobile configuration and messages
CREATE TABLE IF NOT EXISTS category (
    category_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    category_name VARCHAR(255),
    category_name_es VARCHAR(255),
    status BOOLEAN
);

CREATE TABLE IF NOT EXISTS mobile (
    mobile_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    android_current_version VARCHAR(50),
    android_force_update_version VARCHAR(50),
    ios_current_version VARCHAR(50),
    ios_force_update_version VARCHAR(50),
    zendesk_account_key VARCHAR(255),
    zendesk_application_id VARCHAR(255),
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS message (
    message_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    sos_alert_message VARCHAR(1000),
    sos_alert_message_es VARCHAR(1000)
);

-- Moods and sub-moods
CREATE TABLE IF NOT EXISTS mood (
    mood_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    mood VARCHAR(255) NOT NULL,
    mood_es VARCHAR(255),
    images_elementary VARCHAR(500),
    images_others VARCHAR(500),
    animated_image VARCHAR(500),
    weight DOUBLE NOT NULL DEFAULT 0,
    sort_index INT NOT NULL DEFAULT 0,
    happiness_altitude BOOLEAN NOT NULL DEFAULT FALSE,
    for_elementary_grade_only BOOLEAN NOT NULL DEFAULT FALSE,
    ask_for_help BOOLEAN NOT NULL DEFAULT FALSE,
    active BOOLEAN NOT NULL DEFAULT TRUE,
    color VARCHAR(50),
    pv_state VARCHAR(20),
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updated_at DATETIME
);

CREATE TABLE IF NOT EXISTS sub_mood (
    sub_mood_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    sub_mood VARCHAR(255) NOT NULL,
    sub_mood_es VARCHAR(255),
    color VARCHAR(50),
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updated_at DATETIME
);

CREATE TABLE IF NOT EXISTS feels_like (
    feels_like_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    feels_like VARCHAR(500) NOT NULL,
    feels_like_es VARCHAR(500)
);

CREATE TABLE IF NOT EXISTS looks_like (
    looks_like_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    looks_like VARCHAR(500) NOT NULL,
    looks_like_es VARCHAR(500)
);

CREATE TABLE IF NOT EXISTS sub_mood_and_feels_like (
    sub_mood_and_feels_like_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    standard_id BIGINT UNSIGNED NOT NULL,
    mood_id BIGINT UNSIGNED NOT NULL,
    sub_mood_id BIGINT UNSIGNED NOT NULL,
    feels_like_id BIGINT UNSIGNED NOT NULL,
    sort_index INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS sub_mood_and_looks_like (
    sub_mood_and_looks_like_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    standard_id BIGINT UNSIGNED NOT NULL,
    mood_id BIGINT UNSIGNED NOT NULL,
    sub_mood_id BIGINT UNSIGNED NOT NULL,
    looks_like_id BIGINT UNSIGNED NOT NULL,
    sort_index INT NOT NULL DEFAULT 0
);

-- Push notifications
CREATE TABLE IF NOT EXISTS student_push_notification (
    student_push_notification_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    student_id BIGINT UNSIGNED NOT NULL DEFAULT 0,
    notification_type VARCHAR(50),
    title VARCHAR(500),
    message VARCHAR(2000),
    title_es VARCHAR(500),
    message_es VARCHAR(2000),
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

-- Self-management updates, data sets and configuration
CREATE TABLE IF NOT EXISTS data_set (
    data_set_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    assessment_category VARCHAR(50) NOT NULL,
    assessment_category_name VARCHAR(255) NOT NULL,
    title VARCHAR(255) NOT NULL,
    sub_title VARCHAR(255),
    score DOUBLE NOT NULL,
    image VARCHAR(500),
    pv_state VARCHAR(20),
    resource_library_category_id BIGINT UNSIGNED,
    created_at DATETIME,
    updated_at DATETIME
);

CREATE TABLE IF NOT EXISTS self_management_update (
    self_management_update_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    student_id BIGINT UNSIGNED NOT NULL,
    data_set_id BIGINT UNSIGNED NOT NULL,
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    INDEX (student_id, created_at)
);

CREATE TABLE IF NOT EXISTS configuration (
    configuration_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    data_set_images_path VARCHAR(500),
    base_url_api VARCHAR(500)
);

-- Streaks and posts
CREATE TABLE IF NOT EXISTS post (
    post_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    post_type VARCHAR(50) NOT NULL,
    post_title VARCHAR(500),
    post_title_es VARCHAR(500),
    post_description TEXT,
    post_description_es TEXT,
    post_cover_image_url VARCHAR(1000),
    post_cover_image_url_es VARCHAR(1000),
    post_video_url VARCHAR(1000),
    post_video_url_es VARCHAR(1000),
    post_duration BIGINT NOT NULL DEFAULT 0,
    post_duration_es BIGINT NOT NULL DEFAULT 0,
    o_embed_html TEXT,
    o_embed_html_es TEXT,
    deleted BOOLEAN NOT NULL DEFAULT FALSE,
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updated_at DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS content (
    content_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    streak_type VARCHAR(50) NOT NULL,
    category_id BIGINT UNSIGNED NOT NULL
);

CREATE TABLE IF NOT EXISTS post_content (
    post_content_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    post_id BIGINT UNSIGNED NOT NULL,
    content_id BIGINT UNSIGNED NOT NULL,
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
    updated_at DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS streak (
    streak_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    type VARCHAR(50) NOT NULL,
    occurrence INT NOT NULL,
    title VARCHAR(255),
    title_es VARCHAR(255),
    image VARCHAR(500),
    image_es VARCHAR(500)
);

CREATE TABLE IF NOT EXISTS student_streak (
    student_streak_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    streak_id BIGINT UNSIGNED NOT NULL,
    student_id BIGINT UNSIGNED NOT NULL,
    created_at DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS daily_appreciation (
    daily_appreciation_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT PRIMARY KEY,
    student_id BIGINT UNSIGNED NOT NULL
);
