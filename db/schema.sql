create table if not exists ApplicationSetting (name varchar(64) primary key, value varchar(1024));
create table if not exists SpooledFileData (jobName char(10), userName char(10), jobNumber int, spooledFileNumber int, data text,
	primary key (jobName, userName, jobNumber, spooledFileNumber));
create table if not exists DocTypeCounter (doctype varchar(64), date date, counter int, primary key (doctype, date));
create table if not exists DocumentLog (url varchar(1024), created timestamp);
