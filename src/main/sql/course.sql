-- The courses that Gui/instructorpage creates and starts (jdbc:mysql://localhost/mySql).
CREATE DATABASE IF NOT EXISTS mySql;
USE mySql;
CREATE TABLE IF NOT EXISTS course (
    cname VARCHAR(100) NOT NULL,
    cpasswd VARCHAR(100) NOT NULL,
    cdescription VARCHAR(255)
);
