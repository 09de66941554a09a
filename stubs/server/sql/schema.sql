-- The stand-in school database (H2 in MSSQLServer mode): the tables the app's SQL and the API read.
create table tblstudent (AdmissionNo varchar(20) primary key, Name varchar(100), SerialNo varchar(20), class varchar(20),
  sec varchar(10), Father varchar(100), Mother varchar(100), mobile varchar(20), Address varchar(200), SchoolCode varchar(20),
  Photo varchar(100), DOB varchar(20), FatherMobile varchar(20), MotherMobile varchar(20), RollNo varchar(10), Caste varchar(20),
  Stopage varchar(50), BusNo varchar(20), ClassIncharge varchar(100), Route varchar(50), DriverName varchar(100),
  Inchargeof varchar(10), username varchar(50), password varchar(50), Pusername varchar(50), Ppassword varchar(50),
  token varchar(100), Ptoken varchar(100));
create table tblstaff (id int identity primary key, name varchar(100), username varchar(50), password varchar(50),
  email varchar(100), mobile varchar(20), experience varchar(50), qualification varchar(100), department varchar(100),
  designation varchar(100), photo varchar(100), class varchar(20), sec varchar(10), type varchar(1), token varchar(100));
create table tblevents (id int identity primary key, Title varchar(200), Description varchar(2000), Location varchar(200),
  DateTime varchar(50));
create table tblccacalender (id int identity primary key, Class varchar(20), Title varchar(200), Description varchar(2000),
  Date varchar(50), FileName varchar(200));
create table tbldiet (id int identity primary key, Day varchar(20), SDiet varchar(500));
create table tbltest (SrNo int identity primary key, Class varchar(20), Testname varchar(100));
create table tbltestmarks (SrNo int identity primary key, Date varchar(20), Class varchar(20), Section varchar(10),
  TestName varchar(100), Subject varchar(100), AdmissionNo varchar(20), Obtainmarks varchar(10), Totalmarks varchar(10));
-- what the SMS gateway and FCM stand-ins were given
create table sms (id int identity primary key, mobile varchar(20), message varchar(2000));
create table push (id int identity primary key, token varchar(200), message varchar(2000), OpenActivity varchar(100));
-- SQL Server's IDENT_CURRENT, which H2 lacks
create alias IDENT_CURRENT for "standin.SchoolServer.identCurrent";
-- timetables, academic calendars, syllabus, date sheets, hostel notices and result PDFs
create table tbltimetable (id int identity primary key, Class varchar(20), Section varchar(10), Day varchar(20), Period varchar(10),
  Subject varchar(100), Teacher varchar(100));
create table tblacademiccalender (SrNo int identity primary key, Title varchar(200), Detail varchar(2000), File varchar(200),
  Status varchar(10), Type varchar(10), Visible varchar(10), Date date);
create table tblsyllabus (id int identity primary key, Class varchar(20), Syllabus varchar(2000), Type varchar(10));
create table tbldatesheet (Srno int identity primary key, Class varchar(20), Dsheet varchar(200));
create table tblhostal (SrNo int identity primary key, Title varchar(200), Detail varchar(2000), File varchar(200),
  Status varchar(10), Type varchar(10), Visible varchar(10), Date varchar(50));
create table tblresultpdf (SrNo int identity primary key, AdmNo varchar(20), Title varchar(200), FileName varchar(200));
