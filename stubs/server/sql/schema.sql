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
-- toppers, achievements, the photo gallery
create table tbltopper (Srno int identity primary key, Session varchar(20), Class varchar(20), Name varchar(100),
  Photo varchar(100), Stream varchar(50), Permarks varchar(10));
create table tblacheivement (srno int identity primary key, EventTitle varchar(200), EventVenue varchar(200),
  EventDate varchar(50), Description varchar(2000), Photo varchar(100));
create table tblalbum (id int identity primary key, Album varchar(100), Photo varchar(100));
create table tblgallery (id int identity primary key, Album varchar(100), Title varchar(200), Image varchar(100));
-- the gate keeper's visitors
create table tblvisitor (Id int identity primary key, VisitorNo int, Name varchar(100), Mobile varchar(20), Address varchar(200),
  Purpose varchar(200), Date date);
-- circulars and notices
create table tblcirculars (id int identity primary key, EventTitle varchar(200), Description varchar(2000), EventDate varchar(20),
  Photo varchar(200));
create table tblnotice (SrNo int identity primary key, Date varchar(20), Title varchar(200), Type varchar(10), Detail varchar(2000),
  NewsFile varchar(200), NewStatus varchar(5), Visible varchar(5));
-- leave, feedback and passwords: students' and staff's leave applications, feedback (Date: the day applied or given)
create table tblleave (SrNo int identity primary key, AdmNo varchar(20), Date date default current_date, StartDate varchar(20),
  EndDate varchar(20), Reason varchar(500));
create table tblstaffleave (id int identity primary key, Staffid int, Date date default current_date, StartDate varchar(20),
  EndDate varchar(20), Reason varchar(500), Status varchar(20) default 'Pending');
create table tblfeedback (id int identity primary key, Admno varchar(20), UserName varchar(50), Feedback varchar(2000),
  Date date default current_date);
-- attendance: what the teacher's screen stores (date MM-dd-yyyy)
create table tblattendence (Id int identity primary key, Class varchar(20), sec varchar(10), Name varchar(100),
  AdmissionNo varchar(20), Day varchar(20), Month varchar(20), Date varchar(20), Attendance varchar(10), UserName varchar(50));
-- messages: the students' and the staff's messages, the push tokens of the student and parent logins, each user's read mark
create table tblmessage (SrNo int identity primary key, Message varchar(2000), MessageBy varchar(50), Class varchar(20),
  sec varchar(10), Name varchar(100), Admissionno varchar(20), Date varchar(20), Status varchar(20), username varchar(50));
create table tblstaffmessage (SrNo int identity primary key, Message varchar(2000), MessageBy varchar(50), Name varchar(100),
  username varchar(50), Date varchar(20), Status varchar(20));
create table studentgcm (id int identity primary key, userid varchar(50), token text);
create table tblcounter (userid varchar(50), counter varchar(50), lastread int);
-- thought of the day and homework
create table tblthought (id int identity primary key, EventTitle varchar(200), Description varchar(2000), Date varchar(20),
  Visible varchar(5));
create table tblhomework (Id int identity primary key, Class varchar(20), Sec varchar(10), Subject varchar(100), Type varchar(10),
  Date varchar(20), FileName varchar(200), Description varchar(2000), Staffid int);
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
