-- The tables and columns that the SDK's mappers read.
CREATE DATABASE IF NOT EXISTS nmp_manager;

CREATE TABLE IF NOT EXISTS nmp_manager.org_user (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64),
    current_dept_id BIGINT,
    deleted TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS nmp_manager.org_dept (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    name VARCHAR(64),
    pid BIGINT NOT NULL DEFAULT 0,
    dept_type_id BIGINT,
    org_company_id BIGINT,
    deleted TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS nmp_manager.org_dept_type (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    dept_type INT,
    type_name VARCHAR(64),
    level INT,
    deleted TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS nmp_manager.org_user_dept (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    org_dept_id BIGINT,
    is_current TINYINT NOT NULL DEFAULT 0,
    deleted TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS nmp_manager.org_user_role (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id BIGINT,
    role_id BIGINT,
    org_dept_id BIGINT,
    deleted TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS nmp_manager.org_role_menu (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    role_id BIGINT,
    menu_id BIGINT,
    deleted TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS nmp_manager.org_menu (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    value VARCHAR(64),
    deleted TINYINT NOT NULL DEFAULT 0
);
