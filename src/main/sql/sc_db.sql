-- Schema of the survey app's database, sc_db.sqlite3.
-- The build runs this file through the sqlite3 shell into the asset sc_db.sqlite3, which
-- DBManager copies to the database path on first start. A fresh install stores db_version 4 and
-- runs none of DBManager's upgrade queries, so everything they would add is created here.
--
-- Ids sent by the server are positive; rows created on the device get negative ids (the DAOs'
-- generateNegativeId) until a sync replaces them with the server's ids.
-- Column names and types follow the DAOs in db/dao; the per-language translation tables
-- ("language_<short name>") are created by LanguageDAO.insertLanguages.

CREATE TABLE users (
	id integer PRIMARY KEY,
	username varchar(100),
	password varchar(100),
	name varchar(255)
);

CREATE TABLE projects (
	id integer PRIMARY KEY,
	adult_age integer,
	name varchar(255),
	start_date integer,
	end_date integer,
	modules varchar(255),
	cs_id integer,
	q_id integer,
	qs_q_id integer,
	default_lang integer,
	languages varchar(255),
	try_min_count integer,
	max_q_per_address integer,
	max_q_per_household integer,
	min_q_per_project integer,
	state integer,
	user_creator integer,
	"desc" text,
	address_columns_def text,
	contact_columns_def text,
	country varchar(100),
	max_age integer,
	timezone varchar(100),
	is_test integer,
	is_company integer,
	checkdist integer,
	extracolumnnames text,
	saveCoord integer,
	webfill integer,
	webfill_return_url varchar(255)
);

-- No key on id: PsuDAO reads the ids grouped, so a psu sent twice is tolerated.
CREATE TABLE psu (
	id integer NOT NULL,
	project_id integer,
	psu_name varchar(255),
	min_q_per_psu integer
);

CREATE TABLE addresses (
	id integer PRIMARY KEY,
	country varchar(100),
	region varchar(100),
	settlement varchar(100),
	postal_code varchar(20),
	street varchar(255),
	house_number varchar(50),
	floor varchar(50),
	door_number varchar(50),
	lat real,
	lon real,
	group_id integer,
	project_id integer,
	psu_id integer,
	user_uploader integer,
	isadditional integer,
	is_closed integer,
	description text,
	type varchar(50),
	flat_number integer,
	manual_id varchar(100),
	extra1 varchar(255),
	extra2 varchar(255),
	extra3 varchar(255),
	extra4 varchar(255),
	extra5 varchar(255),
	extra6 varchar(255),
	extra7 varchar(255),
	extra8 varchar(255),
	extra9 varchar(255),
	extra10 varchar(255),
	client_id varchar(100)
);

CREATE TABLE address_start_point (
	id integer PRIMARY KEY,
	country varchar(100),
	region varchar(100),
	settlement varchar(100),
	postal_code varchar(20),
	street varchar(255),
	house_number varchar(50),
	floor varchar(50),
	door_number varchar(50),
	lat real,
	lon real,
	project_id integer,
	psu_id integer,
	user_uploader integer,
	isadditional integer,
	is_closed integer,
	address_count_from_this integer,
	description text,
	last_created_address integer,
	min_count_of_succesful_task integer,
	extra1 varchar(255),
	extra2 varchar(255),
	extra3 varchar(255),
	extra4 varchar(255),
	extra5 varchar(255),
	extra6 varchar(255),
	extra7 varchar(255),
	extra8 varchar(255),
	extra9 varchar(255),
	extra10 varchar(255)
);

-- appointment is a time in milliseconds; resp_gender 0 male, 1 female.
CREATE TABLE tasks (
	id integer PRIMARY KEY,
	address_id integer,
	phone_number varchar(50),
	phone_number_2 varchar(50),
	email varchar(255),
	appointment integer,
	resp_first_name varchar(100),
	resp_last_name varchar(100),
	resp_middle_name varchar(100),
	resp_gender integer,
	resp_age integer,
	resp_household integer,
	resp_other text,
	resp_language varchar(50),
	is_closed integer,
	project_id integer,
	user_id integer,
	try_count integer,
	successfull integer,
	parent_task integer,
	person_count_in_household integer,
	company_name varchar(255),
	ceo_full_name varchar(255),
	ceo_position varchar(255),
	person_name_1 varchar(255),
	person_name_2 varchar(255),
	person_name_3 varchar(255),
	person_email_1 varchar(255),
	person_email_2 varchar(255),
	person_email_3 varchar(255),
	person_phone_1 varchar(50),
	person_phone_2 varchar(50),
	person_phone_3 varchar(50),
	extra1 varchar(255),
	extra2 varchar(255),
	extra3 varchar(255),
	extra4 varchar(255),
	extra5 varchar(255),
	extra6 varchar(255),
	extra7 varchar(255),
	extra8 varchar(255),
	extra9 varchar(255),
	extra10 varchar(255),
	questions_history text,
	client_id varchar(100)
);

CREATE TABLE task_trying (
	id integer PRIMARY KEY,
	task_id integer,
	trying_date integer,
	contact_sheet_item_id integer,
	contact_sheet_value integer,
	lat real,
	lon real,
	user_id integer,
	project_id integer,
	accuracy real,
	client_id varchar(100)
);

CREATE TABLE person (
	id integer PRIMARY KEY,
	age integer,
	gender integer,
	house_hold integer,
	birthday integer,
	address_id integer,
	name varchar(255),
	"desc" text,
	language varchar(50)
);

CREATE TABLE contact_sheet (
	id integer PRIMARY KEY,
	name varchar(255),
	user_id integer,
	version integer
);

-- isVisible names the level the item shows on: address, door, respondent or questionnaire.
CREATE TABLE contact_sheet_item (
	id integer PRIMARY KEY,
	name varchar(255),
	description text,
	value integer,
	set_task varchar(255),
	isVisible varchar(50)
);

-- Top-level items have parent 0.
CREATE TABLE cs_item_struct (
	id integer PRIMARY KEY,
	cs_id integer,
	parent integer,
	item_order integer,
	cs_item_id integer
);

CREATE TABLE questionnaire (
	id integer PRIMARY KEY,
	name varchar(255),
	"desc" text,
	user_id integer,
	word_doc_path varchar(255),
	subscriber_unit integer,
	version integer
);

-- q_id is the questionnaire; sub questions have their question as parent, others 0.
CREATE TABLE questions (
	id integer PRIMARY KEY,
	user_id integer,
	type integer,
	value text,
	q_id integer,
	"order" integer,
	parent integer,
	line_count integer,
	rotate integer,
	jump varchar(255),
	precondition varchar(255),
	set_task varchar(255),
	quota varchar(255),
	custom_id varchar(100),
	max_response_count integer,
	report varchar(255),
	weight integer,
	section_id integer
);

-- q_id is the questionnaire, qi_id the question.
CREATE TABLE response_item (
	id integer PRIMARY KEY,
	q_id integer,
	qi_id integer,
	type integer,
	label text,
	value text,
	"order" integer,
	exclusive integer,
	precondition varchar(255),
	set_task varchar(255),
	value_min integer,
	value_max integer,
	rotation integer,
	variable_name varchar(100),
	weight integer
);

CREATE TABLE jump (
	id integer PRIMARY KEY,
	name varchar(255),
	user_id integer,
	q_id integer,
	jump_def text,
	jump_target integer,
	set_task varchar(255)
);

CREATE TABLE precondition (
	id integer PRIMARY KEY,
	name varchar(255),
	user_id integer,
	q_id integer,
	precondition_def text
);

CREATE TABLE quota_def (
	id integer PRIMARY KEY,
	project_id integer,
	q_id integer,
	quota_def text,
	quota_name varchar(255),
	jump varchar(255),
	user_id integer
);

-- qi_id is the question, ri_id the response item; act_time is a time in milliseconds.
CREATE TABLE results (
	id integer PRIMARY KEY,
	project_id integer,
	q_id integer,
	qi_id integer,
	ri_id integer,
	task_id integer,
	value text,
	user_id integer,
	is_audio_video integer,
	act_time integer,
	client_id varchar(100)
);

CREATE TABLE language (
	id integer PRIMARY KEY,
	short_name varchar(10),
	name varchar(100)
);

CREATE TABLE set_task (
	id integer PRIMARY KEY,
	definition varchar(255),
	"desc" text,
	visibility varchar(50)
);

CREATE TABLE module (
	id integer PRIMARY KEY,
	view_name varchar(100),
	description text
);

CREATE TABLE resources (
	id integer PRIMARY KEY,
	type integer,
	name varchar(255),
	q_id integer
);

CREATE TABLE icon (
	id integer PRIMARY KEY,
	name varchar(255),
	questionnaire_id integer
);

-- type is 'response_item' or 'question', naming what item_id refers to.
CREATE TABLE icon_binding (
	id integer PRIMARY KEY,
	icon_id integer,
	item_id integer,
	type varchar(50),
	questionnaire_id integer
);

-- gps_time is a time in milliseconds.
CREATE TABLE questioner_route (
	id integer PRIMARY KEY,
	lat real,
	lon real,
	accuracy real,
	gps_time integer,
	gps_provider varchar(50),
	user_id integer,
	mobile_network_data text
);

-- Changes waiting for upload: event_type 0 insert, 1 update, 2 delete of the row element_id of
-- table_name. element_id2 holds the row's parent (the task of a result or a task trying, the
-- address of a task). Rows are written by the triggers below and, for deleted results, by
-- ResultDAO.deleteItems.
CREATE TABLE synchronization (
	id integer PRIMARY KEY AUTOINCREMENT,
	table_name varchar(50) NOT NULL,
	element_id integer NOT NULL,
	element_id2 integer,
	event_type integer NOT NULL,
	is_confirmed integer NOT NULL DEFAULT 1
);

-- The address list: every address with its task and the contact sheet item of the task's latest
-- trying. This is DBManager's upgrade query for db version 4.
CREATE VIEW IF NOT EXISTS "address_task_csi" AS  SELECT * FROM ( SELECT (SELECT contact_sheet_item_id FROM task_trying tt 
 WHERE t.id = tt.task_id ORDER BY trying_date DESC LIMIT 1) cs_item_id, 
 a.id a_id, country, region, settlement, postal_code, street, house_number, floor, door_number, lat, lon, group_id, 
 a.project_id a_project_id, psu_id, user_uploader, isadditional, a.is_closed a_is_closed, description, type, flat_number, 
 manual_id, a.extra1 a_extra1, a.extra2 a_extra2, a.extra3 a_extra3, a.extra4 a_extra4, a.extra5 a_extra5, a.extra6 a_extra6, 
 a.extra7 a_extra7, a.extra8 a_extra8, a.extra9 a_extra9, a.extra10 a_extra10, a.client_id a_client_id, t.id t_id, address_id, 
 phone_number, phone_number_2, email, appointment, resp_first_name, resp_last_name, resp_middle_name, resp_gender, resp_age, 
 resp_household, resp_other, resp_language, t.is_closed t_is_closed, t.project_id t_project_id, user_id, try_count, successfull, 
 parent_task, person_count_in_household, company_name, ceo_full_name, ceo_position, person_name_1, person_name_2, person_name_3, 
 person_email_1, person_email_2, person_email_3, person_phone_1, person_phone_2, person_phone_3, t.extra1 t_extra1, t.extra2 t_extra2, 
 t.extra3 t_extra3, t.extra4 t_extra4, t.extra5 t_extra5, t.extra6 t_extra6, t.extra7 t_extra7, t.extra8 t_extra8, t.extra9 t_extra9, 
 t.extra10 t_extra10, questions_history, t.client_id t_client_id 
 FROM addresses a LEFT JOIN tasks t ON (a.id = t.address_id) 
 ) ta LEFT JOIN contact_sheet_item csi ON (ta.cs_item_id = csi.id) ;

-- Synchronization triggers. What the DAOs read back for upload (is_confirmed = 1):
--   addresses   event 0 (AddressDAO.getNewAddresses), event 1 (AddressDAO.getModifiedAddresses)
--   tasks       event 0 (TaskDAO.getNewTasks), event 1 (TaskDAO.getModifiedTasks)
--   task_trying event 0 (TaskTryingDAO.getNewTaskTryings)
--   results     event 0 (ResultDAO.getNewResults); event 2 is written by ResultDAO.deleteItems
--               (db version 2 dropped the result delete and update triggers).
-- Only rows made on the device (negative id) are new; rows the sync downloads have the server's
-- positive ids. An update counts only for a row the server knows (positive id) and not for the
-- id change a sync makes. Each element gets at most one row per event: negative ids are given out
-- again after a sync, so a row left from an uploaded element serves the next element of that id
-- instead of listing it twice.

CREATE TRIGGER addresses_insert_sync AFTER INSERT ON addresses
WHEN NEW.id < 0
BEGIN
	INSERT INTO synchronization(table_name, element_id, element_id2, event_type, is_confirmed)
	SELECT 'addresses', NEW.id, NULL, 0, 1
	WHERE NOT EXISTS (SELECT 1 FROM synchronization
		WHERE table_name = 'addresses' AND element_id = NEW.id AND event_type = 0);
END;

CREATE TRIGGER addresses_update_sync AFTER UPDATE ON addresses
WHEN NEW.id > 0 AND NEW.id = OLD.id
BEGIN
	INSERT INTO synchronization(table_name, element_id, element_id2, event_type, is_confirmed)
	SELECT 'addresses', NEW.id, NULL, 1, 1
	WHERE NOT EXISTS (SELECT 1 FROM synchronization
		WHERE table_name = 'addresses' AND element_id = NEW.id AND event_type = 1);
END;

CREATE TRIGGER tasks_insert_sync AFTER INSERT ON tasks
WHEN NEW.id < 0
BEGIN
	INSERT INTO synchronization(table_name, element_id, element_id2, event_type, is_confirmed)
	SELECT 'tasks', NEW.id, NEW.address_id, 0, 1
	WHERE NOT EXISTS (SELECT 1 FROM synchronization
		WHERE table_name = 'tasks' AND element_id = NEW.id AND event_type = 0);
END;

CREATE TRIGGER tasks_update_sync AFTER UPDATE ON tasks
WHEN NEW.id > 0 AND NEW.id = OLD.id
BEGIN
	INSERT INTO synchronization(table_name, element_id, element_id2, event_type, is_confirmed)
	SELECT 'tasks', NEW.id, NEW.address_id, 1, 1
	WHERE NOT EXISTS (SELECT 1 FROM synchronization
		WHERE table_name = 'tasks' AND element_id = NEW.id AND event_type = 1);
END;

CREATE TRIGGER task_trying_insert_sync AFTER INSERT ON task_trying
WHEN NEW.id < 0
BEGIN
	INSERT INTO synchronization(table_name, element_id, element_id2, event_type, is_confirmed)
	SELECT 'task_trying', NEW.id, NEW.task_id, 0, 1
	WHERE NOT EXISTS (SELECT 1 FROM synchronization
		WHERE table_name = 'task_trying' AND element_id = NEW.id AND event_type = 0);
END;

CREATE TRIGGER results_insert_sync AFTER INSERT ON results
WHEN NEW.id < 0
BEGIN
	INSERT INTO synchronization(table_name, element_id, element_id2, event_type, is_confirmed)
	SELECT 'results', NEW.id, NEW.task_id, 0, 1
	WHERE NOT EXISTS (SELECT 1 FROM synchronization
		WHERE table_name = 'results' AND element_id = NEW.id AND event_type = 0);
END;
