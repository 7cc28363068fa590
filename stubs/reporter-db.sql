-- Stand-in for the reporter's database set-up (outside code that can't be had): creates the
-- reporter database and the user that the wizards connect with (jdbc:mysql://<ip>:3306/apricot).
CREATE DATABASE IF NOT EXISTS apricot;
CREATE USER IF NOT EXISTS 'pqb_admin'@'localhost' IDENTIFIED BY 'pqb_admin';
CREATE USER IF NOT EXISTS 'pqb_admin'@'127.0.0.1' IDENTIFIED BY 'pqb_admin';
GRANT ALL ON apricot.* TO 'pqb_admin'@'localhost';
GRANT ALL ON apricot.* TO 'pqb_admin'@'127.0.0.1';
