<?php
// Profile.php, List.php, addUpdateProfile.php, activity.php: institute, classes, subjects, students, staff, transport lists.
function keys($ks, $src) { $o = []; foreach (explode(' ', $ks) as $k) $o[$k] = $src[$k] ?? ''; return $o; }
function inst() { return p('InstituteId'); }
function info($p) { return json_decode($p['info'] ?? '' ?: '{}', true) ?: []; }
function className($cid, $sid) { return q1('SELECT c.name Class, s.name Section, c.stream Stream, c.streamId StreamId FROM class c LEFT JOIN section s ON s.id=? WHERE c.id=?', [$sid, $cid]) ?? ['Class' => '', 'Section' => '', 'Stream' => '', 'StreamId' => '']; }
// First/middle/last parts of a name, keys prefixed.
function names($pre, $name) {
    $n = explode(' ', trim($name));
    return [$pre . 'FirstName' => array_shift($n), $pre . 'LastName' => count($n) ? array_pop($n) : '', $pre . 'MiddleName' => implode(' ', $n)];
}
// A profile's own fields plus its stored details under the names the screens read.
function staffView($p) {
    $i = info($p);
    return $i + names('', $p['name']) + names('Father', $i['empFatherName'] ?? '') + names('Mother', $i['empMotherName'] ?? '') + names('Spouse', $i['empSpouseName'] ?? '')
        + ['employeeName' => $p['name'], 'Specialisation' => $i['qualification'] ?? '',
        'Email' => $p['email'], 'CellNumber' => $p['mobile'], 'DOB' => $p['dob'], 'Gender' => $p['gender'], 'Address' => $p['address'], 'PhotoUrl' => url($p['photo']),
        'Designation' => $p['designation'] ?: $p['type']];
}
function studentView($s) {
    $o = info($s) + className($s['classId'], $s['sectionId']) + ['studentName' => $s['name'], 'settingId' => $s['id'], 'Address' => $s['address'], 'CellNumber' => $s['mobile'],
        'Email' => $s['email'], 'DOB' => $s['dob'], 'Gender' => $s['gender'], 'studentPic' => url($s['photo']), 'fatherId' => $s['fatherId'], 'motherId' => $s['motherId'], 'guardianId' => $s['guardianId']];
    foreach (['father', 'mother', 'guardian'] as $r) {
        $pp = $s[$r . 'Id'] ? person($s[$r . 'Id']) : [];
        $o += [$r . 'Name' => $pp['name'] ?? '', $r . 'Address' => $pp['address'] ?? '', $r . 'Occupation' => info($pp)['occupation'] ?? '', $r . 'ContactNumber' => $pp['mobile'] ?? ''];
    }
    return keys('studentName settingId Address City CellNumber Email fatherAddress fatherName fatherOccupation fatherContactNumber motherAddress motherName motherOccupation motherContactNumber guardianContactNumber guardianName Pin State DOB joiningDate enrollmentNo Gender Religion Nationality Cast Class Section Stream studentPic fatherId motherId guardianId', $o);
}
function h_Profile_InstituteProfile() {
    $i = q1('SELECT * FROM institute WHERE id=?', [inst()]) ?? fail('No institute');
    $pr = q1("SELECT name FROM profile WHERE instituteId=? AND type='Principal' AND active=1", [$i['id']])['name'] ?? '';
    ok(['data' => [['InstituteName' => $i['name'], 'Description' => $i['description'], 'Address' => $i['address'], 'EMail' => $i['email'], 'PhoneNo' => $i['phone'],
        'EstablishmentDate' => $i['established'], 'StaffMember' => v("SELECT COUNT(*) FROM profile WHERE instituteId=? AND type NOT IN ('Student','Father','Mother','Guardian')", [$i['id']]),
        'WebsiteURL' => $i['website'], 'schoolType' => $i['schoolType'], 'name' => $pr, 'Principal' => $pr, 'LogoURL' => url($i['logo'])]]]);
}
function h_Profile_StudentProfile() { $s = q1("SELECT * FROM profile WHERE id=? AND type='Student'", [p('StudentId')]) ?? fail('No student'); ok(['data' => [studentView($s)]]); }
function h_Profile_EmployeeProfile() {
    $p = q1('SELECT * FROM profile WHERE id=?', [p('EmployeeId')]) ?? fail('No employee');
    ok(['data' => [keys('employeeName FirstName MiddleName LastName FatherFirstName FatherMiddleName FatherLastName MotherFirstName MotherMiddleName MotherLastName SpouseFirstName SpouseMiddleName SpouseLastName Specialisation PhotoUrl Email DOB CellNumber Gender Nationality Cast qualification experience achievement Address City AdharNo empSpouseName Spouse_Occupation Spouse_Phone Spouse_Address empFatherName Father_Occupation Father_Phone Father_Address empMotherName Mother_Phone Mother_Occupation Mother_Address Designation', staffView($p))]]);
}
function routes($i) {
    $o = [];
    foreach (q('SELECT * FROM route WHERE instituteId=?', [$i]) as $r) {
        $st = array_slice(q('SELECT * FROM stop WHERE routeId=? ORDER BY time', [$r['id']]), 1, -1);
        $v = q1('SELECT * FROM vehicle WHERE id=?', [$r['vehicleId']]) ?? [];
        $d = person($r['driverId']);
        $c = person($r['conductorId']);
        $o[] = ['RouteId' => $r['id'], 'Route' => $r['name'], 'routeName' => $r['name'], 'StartPoint' => $r['startPoint'], 'EndPoint' => $r['endPoint'], 'StartPointLat' => $r['startLat'],
            'StartPointLong' => $r['startLong'], 'EndPointLat' => $r['endLat'], 'EndPointLong' => $r['endLong'],
            'RouteWayPointsLatLong' => implode(',', array_map(fn($s) => "[$s[lat],$s[lng]]", $st)), 'RouteWayPointsNames' => implode('@#', array_column($st, 'name')),
            'RouteWayTiming' => implode(',', array_column($st, 'time')), 'VehicleId' => $r['vehicleId'], 'VehicleRegNo' => $v['regNo'] ?? '', 'VehicleName' => $v['name'] ?? '',
            'VehicleType' => $v['type'] ?? '', 'SeatingCapacity' => $v['seats'] ?? '0', 'Description' => $r['description'], 'ConductorId' => $r['conductorId'] ?: '0',
            'conductorName' => $c['name'], 'conductorContactNo' => $c['mobile'], 'conductorImage' => url($c['photo']), 'conductorAddress' => $c['address'] ?? '',
            'DriverId' => $r['driverId'], 'driverName' => $d['name'], 'driverImage' => url($d['photo']), 'driverAddress' => $d['address'] ?? '', 'driverContactNo' => $d['mobile'],
            'StartTime' => $r['startTime'], 'EndTime' => $r['endTime']];
    }
    return $o;
}
function h_List_RouteList() { ok(['data' => routes(inst())]); }
function h_List_DriverRouteList() { ok(['data' => array_map(fn($r) => keys('routeName RouteId', $r), routes(inst()))]); }
function h_List_VehicleList() { ok(['data' => q('SELECT type VehicleType, name VehicleName, id VehicleId, regNo VehicleRegNo FROM vehicle WHERE instituteId=?', [inst()])]); }
function h_List_employeelist() {
    ok(['data' => q('SELECT id Id, name NAME, photo PhotoUrl, mobile CellNumber FROM profile WHERE instituteId=? AND (type=? OR designation=?) AND active=1 ORDER BY name', [inst(), p('Designation'), p('Designation')])]);
}
function h_List_HolidayList() { ok(['data' => ['holidays' => q('SELECT name holidayName, date holidayDate, comment FROM holiday WHERE instituteId=? ORDER BY date', [inst()])]]); }
function h_List_classlist() {
    $o = [];
    foreach (q('SELECT c.*, s.id sid, s.name sname FROM class c JOIN section s ON s.classId=c.id WHERE c.instituteId=? ORDER BY c.id, s.id', [inst()]) as $c) {
        $t = q('SELECT DISTINCT p.name Teacher FROM classSubject cs JOIN profile p ON p.id=cs.teacherId WHERE cs.classId=? AND cs.sectionId=?', [$c['id'], $c['sid']]);
        $o[] = ['ClassId' => $c['id'], 'Class' => $c['name'], 'SectionId' => $c['sid'], 'Section' => $c['sname'], 'StreamId' => $c['streamId'], 'Stream' => $c['stream'],
            'totalStudents' => v("SELECT COUNT(*) FROM profile WHERE type='Student' AND classId=? AND sectionId=? AND active=1", [$c['id'], $c['sid']]),
            'ClassLastUpdatedOn' => $c['updatedOn'], 'Details' => $t ?: ''];
    }
    ok(['data' => $o]);
}
function h_List_ClassSubjectList() {
    ok(['data' => q('SELECT su.id SubjectId, su.name Subject, c.id ClassId, c.name Class, s.id SectionId, s.name Section, cs.updatedOn SubjectLastUpdatedOn, c.instituteId InstituteId, cs.teacherId TeacherId
        FROM classSubject cs JOIN subject su ON su.id=cs.subjectId JOIN class c ON c.id=cs.classId JOIN section s ON s.id=cs.sectionId WHERE c.instituteId=? ORDER BY c.id, s.id, su.id', [inst()])]);
}
function h_List_instituteClassList() { ok(['data' => q('SELECT name Class, stream Stream, id ClassId, streamId StreamId FROM class WHERE instituteId=? ORDER BY id', [inst()])]); }
function h_List_instituteClassSectionList() { ok(['data' => q('SELECT name Section, id SectionId FROM section WHERE classId=? ORDER BY id', [p('ClassId')])]); }
function h_List_instituteBirthdayList() {
    $d = p('date') ?: date('Y-m-d');
    $o = []; // a date of birth as the seed writes it (1990-03-05) or as the app's staff form sends it (5-3-1990)
    foreach (q("SELECT * FROM profile WHERE instituteId=? AND (substr(dob,6,5)=? OR dob LIKE ?) AND active=1 AND type NOT IN ('Father','Mother','Guardian') ORDER BY name",
        [inst(), substr($d, 5, 5), (int) substr($d, 8, 2) . '-' . (int) substr($d, 5, 2) . '-%']) as $p)
        $o[] = ['name' => $p['name'], 'photoUrl' => url($p['photo']), 'email' => $p['email'], 'mobileNo' => $p['mobile'], 'Designation' => $p['type'] == 'Student' ? 'Student' : ($p['designation'] ?: $p['type'])]
            + ($p['type'] == 'Student' ? className($p['classId'], $p['sectionId']) : ['Class' => '', 'Section' => '', 'Stream' => '']);
    out(['result' => 'true', 'Result' => 'true', 'msg' => count($o) . ' birthdays', 'data' => array_map(fn($r) => keys('name photoUrl email mobileNo Class Section Stream Designation', $r), $o)]);
}
function h_List_studentlist() {
    $a = [inst()];
    $w = '';
    foreach (['ClassId' => 'classId', 'SectionId' => 'sectionId'] as $k => $c) if (p($k) !== '' && p($k) !== '0') { $w .= " AND p.$c=?"; $a[] = p($k); }
    out(['result' => 'true', 'Students' => q("SELECT p.id StudentID, p.name StudentName, p.photo PhotoUrl, c.id ClassId, c.name Class, s.id SectionId, s.name Section, p.lastActive lastActiveDateTime, c.stream Stream
        FROM profile p JOIN class c ON c.id=p.classId JOIN section s ON s.id=p.sectionId WHERE p.instituteId=? AND p.type='Student' AND p.active=1$w ORDER BY p.name", $a)]);
}
function staffList($where, $a) {
    $o = [];
    foreach (q("SELECT * FROM profile WHERE instituteId=? AND active=1 AND $where ORDER BY name", $a) as $p) {
        $cl = q("SELECT DISTINCT c.name || ' ' || s.name MyClass FROM section s JOIN class c ON c.id=s.classId WHERE s.teacherId=? OR s.id IN (SELECT sectionId FROM classSubject WHERE teacherId=?)", [$p['id'], $p['id']]);
        $o[] = ['TeacherId' => $p['id'], 'Teacher' => $p['name'], 'Id' => $p['id'], 'NAME' => $p['name'], 'PhotoUrl' => url($p['photo']), 'TeacherLastUpdatedOn' => $p['updatedOn'],
            'lastActiveDateTime' => $p['lastActive'], 'Designation' => $p['designation'] ?: $p['type'], 'CellNumber' => $p['mobile'], 'Details' => $cl ?: ''];
    }
    ok(['data' => $o]);
}
function h_List_teacherlist() { staffList("type='Teacher'", [inst()]); }
function h_List_stafflist() {
    $d = p('Designation');
    $d === '' || strcasecmp($d, 'all') == 0 ? staffList("type NOT IN ('Student','Father','Mother','Guardian')", [inst()]) : staffList('(type=? OR designation=?)', [inst(), $d, $d]);
}
// addUpdateProfile.php
function h_addUpdateProfile_getRole() { ok(['data' => q('SELECT name Designation, id DesignationId FROM designation ORDER BY id')]); }
function savePerson($id, $r, $info = []) {
    $r['updatedOn'] = now();
    if ($id && $id !== '0' && ($old = q1('SELECT * FROM profile WHERE id=?', [$id]))) {
        upd('profile', $id, $r + ['info' => json_encode(array_filter($info, 'strlen') + info($old), JSON_UNESCAPED_UNICODE)]);
        return $id;
    }
    return ins('profile', $r + ['info' => $info]);
}
function h_addUpdateProfile_addUpdateStudent() {
    $i = p('InstituteID');
    $par = [];
    foreach (['father' => 'Father', 'mother' => 'Mother', 'guardian' => 'Guardian'] as $r => $t) {
        $F = 'student' . ucfirst($r);
        $par[$r . 'Id'] = p($r . 'Id') && p($r . 'Id') !== '0' ? p($r . 'Id') : '';
        if (p($F . 'Name') === '' && p($F . 'MobileNo') === '') continue;
        $par[$r . 'Id'] = savePerson($par[$r . 'Id'], ['instituteId' => $i, 'type' => $t, 'name' => p($F . 'Name'), 'mobile' => p($F . 'MobileNo'), 'address' => p($F . 'Address')],
            ['occupation' => p($F . 'Occupation'), 'city' => p($F . 'City'), 'state' => p($F . 'State'), 'pin' => p($F . 'Pincode')]);
    }
    $id = savePerson(p('studentId'), ['instituteId' => $i, 'type' => 'Student', 'name' => p('studentName'), 'mobile' => p('studentMobileNo'), 'email' => p('studentEmail'),
        'dob' => p('dob'), 'gender' => p('gender'), 'classId' => p('classId'), 'sectionId' => p('sectionId'), 'address' => p('studentAddress')] + $par,
        ['City' => p('studentCity'), 'State' => p('studentState'), 'Pin' => p('studentPincode'), 'Nationality' => p('nationality'), 'Religion' => p('religion'),
            'enrollmentNo' => p('enrollmentNo'), 'joiningDate' => p('enrollmentDate')]);
    ok(['studentId' => $id], 'Student details saved');
}
function h_addUpdateProfile_addUpdateStaff() {
    $role = q1('SELECT name FROM designation WHERE id=?', [p('roleID')])['name'] ?? 'Teacher';
    $m = ['AdharNo' => 'staffAdharID', 'City' => 'city', 'State' => 'state', 'Pin' => 'pincode', 'Nationality' => 'nationality', 'Religion' => 'religion', 'Cast' => 'staffCast',
        'BloodGroup' => 'bloodGroup', 'AltEmail' => 'staffAltEmailId', 'qualification' => 'staffDegreeName', 'experience' => 'staffYearofExp', 'achievement' => 'staffResearchAchivment',
        'empFatherName' => 'staffFatherName', 'Father_Occupation' => 'staffFatherOccupation', 'Father_Phone' => 'staffFatherMobileNo', 'Father_Address' => 'staffFatherAddress',
        'empMotherName' => 'staffMotherName', 'Mother_Occupation' => 'staffMotheroccupation', 'Mother_Phone' => 'staffMotherMobileNo', 'Mother_Address' => 'staffMotherAddress',
        'empSpouseName' => 'staffSpouseName', 'Spouse_Occupation' => 'staffSpouseoccupation', 'Spouse_Phone' => 'staffSpouseMobileNo', 'Spouse_Address' => 'staffSpouseAddress',
        'MaritalStatus' => 'staffMaritalStatus', 'joiningDate' => 'staffJoiningDate', 'enrollmentNo' => 'staffEnrollmentNo', 'hobbies' => 'staffHobbies'];
    $id = savePerson(p('staffID'), ['instituteId' => p('InstituteID'), 'type' => in_array($role, ['Principal', 'Vice Principal', 'Administrator', 'Teacher', 'Driver', 'Conductor']) ? $role : 'Teacher',
        'designation' => $role, 'name' => p('staffName'), 'mobile' => p('mobileNumber'), 'email' => p('staffEmailID'), 'dob' => p('staffDOB'), 'gender' => p('gender'), 'address' => p('address')],
        array_map('p', $m));
    ok(['staffID' => $id], 'Staff details saved');
}
function h_addUpdateProfile_addUpdateStaffPic() {
    $u = upload('imagePath') ?: fail('No image');
    x('UPDATE profile SET photo=?, updatedOn=? WHERE id=?', [$u, now(), p('staffID')]);
    ok(['confirmationID' => p('confirmationID'), 'mediaId' => p('staffID'), 'url' => $u]);
}
function h_addUpdateProfile_updateMobile() {
    if (q1('SELECT 1 FROM profile WHERE mobile=? AND id<>?', [p('newMobile'), p('profileId')])) fail('This number is already registered');
    x('UPDATE profile SET mobile=?, updatedOn=? WHERE id=?', [p('newMobile'), now(), p('profileId')]);
    ok([], 'Mobile number updated');
}
// check<Role>Mobile: is the new number someone else's? update<Role>Mobile: link that person, or change/create the relative.
function checkMobile() {
    $o = q1('SELECT * FROM profile WHERE mobile=? AND id<>? ORDER BY id LIMIT 1', [p('newMobile'), p('profileId')]);
    if (!$o) ok(['NewProfileId' => p('profileId'), 'isNameSame' => '1', 'newName' => ''], 'Number not registered'); // a free number: the person who is there keeps their id and takes it
    ok(['NewProfileId' => $o['id'], 'isNameSame' => strcasecmp($o['name'], p('oldName')) == 0 ? '1' : '0', 'newName' => $o['name']], "This number is registered to $o[name]");
}
function h_addUpdateProfile_checkStudentMobile() { checkMobile(); }
function h_addUpdateProfile_checkFatherMobile() { checkMobile(); }
function h_addUpdateProfile_checkMotherMobile() { checkMobile(); }
function h_addUpdateProfile_checkGuardianMobile() { checkMobile(); }
function updateRelative($r, $t) {
    $s = p('settingId');
    if (p('newProfileId') !== '' && p('newProfileId') !== p('profileId')) {
        x("UPDATE profile SET {$r}Id=?, updatedOn=? WHERE id=?", [p('newProfileId'), now(), $s]);
        if (p('oldName') !== '') x('UPDATE profile SET name=? WHERE id=?', [p('oldName'), p('newProfileId')]);
    } elseif (q1('SELECT 1 FROM profile WHERE id=?', [p('profileId')])) x('UPDATE profile SET mobile=?, updatedOn=? WHERE id=?', [p('newMobile'), now(), p('profileId')]);
    else x("UPDATE profile SET {$r}Id=? WHERE id=?", [ins('profile', ['instituteId' => p('instituteID'), 'type' => $t, 'name' => p('oldName'), 'mobile' => p('newMobile'), 'updatedOn' => now()]), $s]);
    ok([], 'Mobile number updated');
}
function h_addUpdateProfile_updateFatherMobile() { updateRelative('father', 'Father'); }
function h_addUpdateProfile_updateMotherMobile() { updateRelative('mother', 'Mother'); }
function h_addUpdateProfile_updateGuardianMobile() { updateRelative('guardian', 'Guardian'); }
function h_addUpdateProfile_updateStudentMobile() {
    x('UPDATE profile SET mobile=?, updatedOn=? WHERE id=?', [p('newMobile'), now(), p('settingId') ?: p('profileId')]);
    ok([], 'Mobile number updated');
}
