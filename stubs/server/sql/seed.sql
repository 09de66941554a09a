-- A small school: students of classes V and VI, their parents, a teacher, the admin and a gate keeper.
insert into tblstudent values ('1001','Rahul Sharma','1','V','A','Suresh Sharma','Anita Sharma','9000000001','12 Civil Lines','SRMPS',
  '1001.png','05-03-2014','9000000011','9000000021','1','General','Civil Lines','Bus 2','Neha Singh','R2','Mohan Lal','1',
  '1001','rahul123','P1001','parent123',null,null);
insert into tblstudent values ('1002','Priya Verma','2','V','A','Ramesh Verma','Sunita Verma','9000000002','4 Mall Road','SRMPS',
  '1002.png','11-08-2014','9000000012','9000000022','2','General','Mall Road','Bus 1','Neha Singh','R1','Ram Prasad','1',
  '1002','priya123','P1002','parent123',null,null);
insert into tblstudent values ('1003','Aman Gupta','3','VI','A','Vijay Gupta','Kavita Gupta','9000000003','9 Station Road','SRMPS',
  '1003.png','20-01-2013','9000000013','9000000023','1','General','Station Road','Bus 1','Ravi Kumar','R1','Ram Prasad','2',
  '1003','aman123','P1003','parent123',null,null);
insert into tblstaff (name,username,password,email,mobile,experience,qualification,department,designation,photo,class,sec,type) values
  ('Neha Singh','T01','neha123','neha@srmps.in','9100000001','8 years','M.Sc., B.Ed.','Science','Class Teacher','T01.png','V','A','T'),
  ('Ravi Kumar','T02','ravi123','ravi@srmps.in','9100000002','5 years','M.A., B.Ed.','English','Class Teacher','T02.png','VI','A','T'),
  ('Principal','admin','admin123','principal@srmps.in','9100000009','20 years','M.Ed.','Office','Principal','admin.png',null,null,'A'),
  ('Gate Keeper','gate','gate123','gate@srmps.in','9100000010','3 years','','Security','Gate Keeper','gate.png',null,null,'G');

insert into tblevents (Title,Description,Location,DateTime) values
  ('Annual Sports Day','Races, relays and the march past for all classes.','School Ground','15 Jan 2026'),
  ('Science Exhibition','Working models by classes V to VIII.','Main Hall','02 Feb 2026');
insert into tblccacalender (Class,Title,Description,Date,FileName) values
  ('V','Drawing Competition','Theme: my school. Bring your own colours.','10 Jan 2026','drawing.pdf'),
  ('V','Poem Recitation','One Hindi or English poem per student.','24 Jan 2026','');
insert into tbldiet (Day,SDiet) values ('Monday','Poha and milk'),('Tuesday','Idli sambar'),('Wednesday','Paratha and curd'),
  ('Thursday','Upma and banana'),('Friday','Veg sandwich'),('Saturday','Chole bhature');
insert into tbltest (Class,Testname) values ('V','Unit Test 1'),('V','Half Yearly'),('VI','Unit Test 1');
insert into tbltestmarks (Date,Class,Section,TestName,Subject,AdmissionNo,Obtainmarks,Totalmarks) values
  ('07-15-2025','V','A','Unit Test 1','English','1001','18','20'),
  ('07-16-2025','V','A','Unit Test 1','Mathematics','1001','20','20'),
  ('07-15-2025','V','A','Unit Test 1','English','1002','15','20');
-- timetables, academic calendars, syllabus, date sheets, hostel notices and result PDFs (V-A has no periods on Saturday)
insert into tbltimetable (Class,Section,Day,Period,Subject,Teacher) values
  ('V','A','Monday','1','English','Ravi Kumar'),('V','A','Monday','2','Science','Neha Singh'),
  ('V','A','Tuesday','1','Mathematics','Neha Singh'),('V','A','Wednesday','1','Hindi','Ravi Kumar'),
  ('V','A','Thursday','1','Science','Neha Singh'),('V','A','Friday','1','English','Ravi Kumar'),
  ('VI','A','Monday','3','Science','Neha Singh'),('VI','A','Saturday','1','English','Ravi Kumar');
insert into tblacademiccalender (Title,Detail,File,Status,Type,Visible,Date) values
  ('Republic Day','Flag hoisting at 8 am; parents are welcome.','','1','Text','1','2026-01-26'),
  ('Annual Examinations','','annual-exams.pdf','1','File','1','2026-03-02'),
  ('Summer Vacation','School closed until 30 June.','','1','Text','1','2026-05-20'),
  ('Independence Day','Cultural programme in the main hall.','','1','Text','1','2026-08-15');
insert into tblsyllabus (Class,Syllabus,Type) values ('V','syllabus-v.pdf','File'),
  ('V','English: chapters 1 to 5 of the reader and two letters.','Text'),('VI','syllabus-vi.pdf','File');
insert into tbldatesheet (Class,Dsheet) values ('V','datesheet-v-half-yearly.pdf'),('VI','datesheet-vi-half-yearly.pdf');
insert into tblhostal (Title,Detail,File,Status,Type,Visible,Date) values
  ('Mess Timings','Breakfast 7:30, lunch 1:00, dinner 8:00.','','1','Text','1','05 Jan 2026'),
  ('Hostel Rules','','hostel-rules.pdf','1','File','1','10 Jan 2026');
insert into tblresultpdf (AdmNo,Title,FileName) values ('1001','Unit Test 1 Result','result-1001-ut1.pdf'),
  ('1001','Half Yearly Result','result-1001-hy.pdf'),('1002','Unit Test 1 Result','result-1002-ut1.pdf');
