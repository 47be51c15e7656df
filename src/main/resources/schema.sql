CREATE TABLE IF NOT EXISTS client_log (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    log_flag    VARCHAR(255),
    app_type    INT,
    page_path   VARCHAR(1024),
    log_name    VARCHAR(255),
    create_time DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS record (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    app_type    INT,
    record_name VARCHAR(255),
    create_date VARCHAR(10),
    create_time DATETIME
);

CREATE TABLE IF NOT EXISTS record_attribute (
    id         BIGINT AUTO_INCREMENT PRIMARY KEY,
    record_id  BIGINT,
    attr_key   VARCHAR(255),
    attr_value VARCHAR(1024)
);

CREATE TABLE IF NOT EXISTS app_user (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    open_id     VARCHAR(128),
    union_id    VARCHAR(128),
    nick        VARCHAR(255),
    avatar      VARCHAR(1024),
    app_id      BIGINT,
    create_time DATETIME
);
