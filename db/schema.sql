create table if not exists ApplicationSetting (name text primary key, value text);
create table if not exists SpooledFileData (jobName char(10), userName char(10), jobNumber int, spooledFileNumber int, data text,
	primary key (jobName, userName, jobNumber, spooledFileNumber));
create table if not exists DocTypeCounter (doctype text, date date, counter int, primary key (doctype, date));
create table if not exists DocumentLog (url text, created timestamp);
