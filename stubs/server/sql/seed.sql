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
-- toppers, achievements, the photo gallery (photos in wwwroot/Data/topper, Acheivement, gallery)
insert into tbltopper (Session,Class,Name,Photo,Stream,Permarks) values
  ('2024-25','XII','Ankit Yadav','ankit.png','Science','96.4%'),('2024-25','X','Pooja Mishra','Pooja Mishra.png','','98.2%');
insert into tblacheivement (EventTitle,EventVenue,EventDate,Description,Photo) values
  ('State Chess Championship','Lucknow','Jan 05 2026 10:30AM','Aman of class VI won the gold medal.','chess.png');
insert into tblalbum (Album,Photo) values ('Annual Day','annual1.png'),('Republic Day','republic.png');
insert into tblgallery (Album,Title,Image) values ('Annual Day','Welcome dance','annual1.png'),('Annual Day','Prize giving','annual 2.png');
-- the gate keeper's visitors
insert into tblvisitor (VisitorNo,Name,Mobile,Address,Purpose,Date) values
  (1,'Dinesh Yadav','9200000001','7 Park Street','Meet the principal','2026-01-15'),
  (2,'Courier','9200000002','City Post Office','Parcel for the office','2026-01-15');
-- circulars and notices
insert into tblcirculars (EventTitle,Description,EventDate,Photo) values
  ('Winter Vacation','School stays closed from 25 December to 5 January.','12-20-2025','1winter.pdf'),
  ('Parent Teacher Meeting','Meet the class teachers on Saturday from 9 to 12.','01-20-2026','');
insert into tblnotice (Date,Title,Type,Detail,NewsFile,NewStatus,Visible) values
  ('2025-11-01','Library Week','Detail','Every class visits the library once this week.','','False','True'),
  ('2025-11-03','Fee Schedule','File','','2fees.pdf','False','True'),
  ('2025-11-05','Uniform Check','Detail','Full uniform on Monday.','','False','True'),
  ('2025-11-07','Old Timetable','Detail','Withdrawn.','','False','False'),
  ('2025-11-10','Bus Route Change','Detail','Bus 2 now stops at the clock tower.','','False','True'),
  ('2025-11-12','Art Supplies','Detail','Bring crayons on Thursday.','','False','True'),
  ('2025-11-14','Children''s Day','Detail','Fancy dress in the main hall.','','True','True'),
  ('2025-11-17','Water Bottles','Detail','Label your water bottle.','','False','True'),
  ('2025-11-19','Book Fair','Detail','Book fair in the main hall all week.','','False','True'),
  ('2025-11-21','Dental Camp','Detail','A free dental check-up for all classes.','','False','True'),
  ('2025-11-24','Yoga Day','Detail','Yoga on the ground at 7.','','False','True'),
  ('2025-11-26','Science Quiz','Detail','Inter-house quiz on Friday.','','True','True');
-- leave, feedback and passwords
insert into tblleave (AdmNo,Date,StartDate,EndDate,Reason) values
  ('1001','2025-11-03','11-04-2025','11-06-2025','Sick Leave'),('1003','2025-11-10','11-12-2025','11-12-2025','Urgent Work');
insert into tblstaffleave (Staffid,Date,StartDate,EndDate,Reason,Status) values
  (1,'2025-08-01','08-04-2025','08-04-2025','Sick Leave','Approved'),(2,'2025-08-11','08-12-2025','08-13-2025','Urgent Work','Approved'),
  (1,'2025-08-25','08-26-2025','08-26-2025','Sick Leave','Approved'),(2,'2025-09-02','09-03-2025','09-03-2025','Sick Leave','Approved'),
  (1,'2025-09-15','09-16-2025','09-17-2025','Urgent Work','Approved'),(2,'2025-09-29','09-30-2025','09-30-2025','Sick Leave','Rejected'),
  (1,'2025-10-06','10-07-2025','10-07-2025','Sick Leave','Approved'),(2,'2025-10-13','10-14-2025','10-15-2025','Marriage','Approved'),
  (1,'2025-10-27','10-28-2025','10-28-2025','Urgent Work','Approved'),(2,'2025-11-03','11-04-2025','11-04-2025','Sick Leave','Approved'),
  (1,'2025-11-17','11-20-2025','11-22-2025','Marriage','Pending');
insert into tblfeedback (Admno,UserName,Feedback,Date) values ('1002','P1002','Please start the school bus at 7 from Mall Road.','2025-11-05');
-- attendance: Priya's June to August 2025 and Rahul's 2 July, and push tokens of Rahul, his parent and Priya's parent
insert into tblattendence (Class,sec,Name,AdmissionNo,Day,Month,Date,Attendance,UserName) values
  ('V','A','Priya Verma','1002','Monday','June','06-30-2025','Present','1002'),
  ('V','A','Priya Verma','1002','Tuesday','July','07-01-2025','Present','1002'),
  ('V','A','Priya Verma','1002','Wednesday','July','07-02-2025','Absent','1002'),
  ('V','A','Priya Verma','1002','Thursday','July','07-03-2025','Leave','1002'),
  ('V','A','Priya Verma','1002','Friday','July','07-04-2025','Present','1002'),
  ('V','A','Priya Verma','1002','Friday','August','08-01-2025','Absent','1002'),
  ('V','A','Rahul Sharma','1001','Wednesday','July','07-02-2025','Present','1001');

-- messages
insert into tblmessage (Message,MessageBy,Class,sec,Name,Admissionno,Date,Status,username) values
  ('School reopens on 1 July after the summer break.','Admin',null,null,null,null,'2025-06-20','All',null),
  ('Please bring your science project file on Monday.','Admin','V','A','Rahul Sharma','1001','2025-07-18','Individual','1001');
insert into tblstaffmessage (Message,MessageBy,Name,username,Date,Status) values
  ('Staff meeting at 2 pm in the main hall.','Admin','Neha Singh','T01','2025-07-19','Individual');
insert into studentgcm (userid,token) values ('1001','gcm-1001'),('P1001','gcm-P1001'),('1002','gcm-1002'),('P1002','gcm-P1002'),
  ('1003','gcm-1003'),('P1003','gcm-P1003');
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
