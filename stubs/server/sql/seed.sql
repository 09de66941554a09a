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
-- thought of the day and homework (Staffid 1 = T01, class V-A; 2 = T02, class VI-A)
insert into tblthought (EventTitle,Description,Date,Visible) values
  ('Unity is strength','Together we can do what none of us can do alone.','01-26-2026','1'),
  ('Read every day','A book a week keeps the mind awake.','01-27-2026','1');
insert into tblhomework (Class,Sec,Subject,Type,Date,FileName,Description,Staffid) values
  ('V','A','Mathematics','File','2026-11-12','1tables.txt','',1),
  ('V','A','English','Detail','2026-11-11','','Write ten sentences about your school.',1),
  ('V','A','Science','Detail','2026-11-10','','Draw the parts of a plant.',1),
  ('V','A','Hindi','Detail','2026-11-09','','Learn the first poem by heart.',1),
  ('V','A','EVS','Detail','2026-11-08','','List five sources of water.',1),
  ('V','A','Mathematics','Detail','2026-11-07','','Exercise 4.2, questions 1 to 5.',1),
  ('V','A','English','Detail','2026-11-06','','Read chapter 3 aloud.',1),
  ('V','A','Science','Detail','2026-11-05','','Name three magnetic materials.',1),
  ('V','A','Computer','Detail','2026-11-04','','Type your name in a new document.',1),
  ('V','A','Art','Detail','2026-11-03','','Colour the picture on page 12.',1),
  ('V','A','Sanskrit','Detail','2026-11-02','','Write the numbers one to ten.',1),
  ('VI','A','Social Science','Detail','2026-11-20','','Mark the rivers of India on the map.',2);
