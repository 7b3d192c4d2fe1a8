-- The question bank: DatabaseHelper runs this file when it creates or upgrades the database.
-- Statements end with a semicolon at the end of a line. Image columns name files in res/drawable.
DROP TABLE IF EXISTS manual_section;
DROP TABLE IF EXISTS answer_question;
DROP TABLE IF EXISTS test_question;
DROP TABLE IF EXISTS traffic_sign;

CREATE TABLE manual_section (id INTEGER PRIMARY KEY, title TEXT NOT NULL);
CREATE TABLE answer_question (id INTEGER PRIMARY KEY, title TEXT NOT NULL, section INTEGER NOT NULL DEFAULT 0,
    image_in_title TEXT NOT NULL DEFAULT '', image_in_answer TEXT NOT NULL DEFAULT '', answer TEXT NOT NULL);
-- kind is 'sign' or 'knowledge'; answer is the index (0 to 2) of the right choice.
CREATE TABLE test_question (id INTEGER PRIMARY KEY, kind TEXT NOT NULL, question TEXT NOT NULL,
    image TEXT NOT NULL DEFAULT '', choice0 TEXT NOT NULL, choice1 TEXT NOT NULL, choice2 TEXT NOT NULL, answer INTEGER NOT NULL);
-- category 1: regulatory signs, 2: warning signs, 3: guide and service signs.
CREATE TABLE traffic_sign (id INTEGER PRIMARY KEY, category INTEGER NOT NULL, name TEXT NOT NULL,
    explanation TEXT NOT NULL, image TEXT NOT NULL DEFAULT '');

INSERT INTO manual_section (id, title) VALUES
(1, 'Traffic Signs'),
(2, 'Right of Way'),
(3, 'Safe Driving Practices');

INSERT INTO answer_question (id, title, section, image_in_title, image_in_answer, answer) VALUES
(1, 'What must you do at a red octagonal sign like this one?', 1, 'stop.png', '', 'Come to a full stop before the limit line or crosswalk, then go when it is safe.'),
(2, 'What does an upside-down triangle sign mean?', 1, 'yield.png', '', 'Slow down and be ready to stop to let traffic and pedestrians go first.'),
(3, 'Who goes first at a four-way stop?', 2, '', '', 'The vehicle that stopped first.\nIf two arrive together, the one on the right goes first.'),
(4, 'What does a school zone sign look like?', 1, '', 'school_zone.png', 'It has five sides and shows two walking children.'),
(5, 'How far ahead should you signal before turning?', 3, '', '', 'At least 100 feet before the turn.'),
(6, 'What should you carry whenever you drive?', 0, '', '', 'Your driver''s licence, the vehicle registration and proof of insurance.');

INSERT INTO test_question (kind, question, image, choice0, choice1, choice2, answer) VALUES
('sign', 'What does this sign mean?', 'stop.png', 'Slow down if traffic is near', 'Come to a full stop', 'Stop only for pedestrians', 1),
('sign', 'What does this sign mean?', 'yield.png', 'Let traffic and pedestrians go first', 'Merge without slowing', 'The road ends ahead', 0),
('sign', 'What does this sign mean?', 'do_not_enter.png', 'One-way road ahead', 'Parking is not allowed', 'You may not enter this road', 2),
('sign', 'What does this sign tell you?', 'speed_limit.png', 'The lowest speed allowed', 'The highest speed allowed', 'The suggested speed on a curve', 1),
('sign', 'What does this sign warn of?', 'signal_ahead.png', 'A traffic signal ahead', 'A railroad crossing ahead', 'A fire station ahead', 0),
('sign', 'What does this sign warn of?', 'slippery_road.png', 'A winding road', 'A road that is slippery when wet', 'Loose gravel on the shoulder', 1),
('sign', 'What does this sign warn of?', 'railroad_crossing.png', 'A hospital ahead', 'A road for trucks only', 'A railroad crossing ahead', 2),
('knowledge', 'What is the legal blood alcohol limit for drivers aged 21 and over?', '', '0.08 percent', '0.10 percent', '0.05 percent', 0),
('knowledge', 'When may you pass a school bus with flashing red lights?', '', 'When no children are in sight', 'When the lights stop flashing', 'When you sound your horn first', 1),
('knowledge', 'How much space should you leave behind the vehicle ahead?', '', 'One car length', 'At least three seconds', 'As little as you can', 1),
('knowledge', 'What does a solid yellow line on your side of the centre mean?', '', 'You may not pass', 'You may pass with care', 'The lane ends ahead', 0),
('knowledge', 'What should you do when an emergency vehicle with a siren comes up behind you?', '', 'Speed up to clear the way', 'Stop where you are in the lane', 'Pull to the right edge and stop', 2),
('knowledge', 'When must you use your headlights?', '', 'Only on highways', 'From sunset to sunrise', 'Only when it rains hard', 1),
('knowledge', 'What does a flashing yellow traffic light mean?', '', 'Stop and wait for green', 'Go ahead with caution', 'The light is broken: treat it as green', 1),
('knowledge', 'Before changing lanes you should:', '', 'Signal and look over your shoulder', 'Only check your mirrors', 'Sound your horn', 0),
('knowledge', 'Where must you stop at a red light with no limit line?', '', 'In the middle of the crosswalk', 'Before entering the intersection', 'Past the traffic signal', 1),
('knowledge', 'What should you do if your vehicle starts to skid?', '', 'Brake hard', 'Steer in the direction you want to go', 'Turn the wheel the other way hard', 1);

INSERT INTO traffic_sign (category, name, explanation, image) VALUES
(1, 'Stop', 'Come to a full stop at the limit line, then go when it is safe.', 'stop.png'),
(1, 'Yield', 'Slow down and let traffic and pedestrians go first.', 'yield.png'),
(1, 'Do Not Enter', 'You may not enter the road: it runs the other way.', 'do_not_enter.png'),
(1, 'Speed Limit', 'The highest speed allowed on the road in good conditions.', 'speed_limit.png'),
(2, 'Signal Ahead', 'A traffic signal is ahead: be ready to stop.', 'signal_ahead.png'),
(2, 'Slippery When Wet', 'The road is slippery when wet: slow down.', 'slippery_road.png'),
(2, 'Railroad Crossing', 'A railroad crossing is ahead: look and listen for trains.', 'railroad_crossing.png'),
(2, 'School Zone', 'A school is near: watch for children.', 'school_zone.png'),
(3, 'Hospital', 'A hospital is near.', 'hospital.png'),
(3, 'Route Marker', 'A sign with the road''s number: a shield for interstates, a spade for state routes.', '');
