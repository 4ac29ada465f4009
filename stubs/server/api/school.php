<?php
// attendance.php, teacherAttendance.php, DML.php, homework.php, schedule_test_holiday.php, classSyllabus.php, Vehicle.php, activity.php.
function ymd($d) { $d = trim($d); return preg_match('#^(\d\d)[-/](\d\d)[-/](\d{4})#', $d, $m) ? "$m[3]-$m[2]-$m[1]" : substr($d, 0, 10); }
function ids($s) { return array_values(array_filter(array_map('trim', explode(',', $s)), 'strlen')); }
$ST = ['1' => 'Present', '2' => 'Absent', '3' => 'Leave'];
// The people who saw an item (seen marks: flags.php).
function seenList($kind, $item, $cursor) {
    [$pg, $a] = page('f.flaggedOn', $cursor);
    out(['result' => 'true', 'response' => q("SELECT p.id profileID, p.name Name, p.photo userImage, p.photo photoUrl, f.flaggedOn seenTime, f.flaggedOn createdOn FROM flag f
        LEFT JOIN profile p ON p.id=f.who WHERE f.kind=? AND f.itemId=?$pg", [$kind, $item, ...$a])]);
}
function h_attendance_attendanceSeenList() { seenList('attendanceSeen', ids(p('attendanceID'))[0] ?? '', p('lastAttendanceSeen')); }
function h_DML_AddUpdateAttendance() {
    $d = ymd(p('AttendanceDate'));
    $a = [p('InstituteId'), p('ClassId'), p('SectionId'), p('SubjectId') ?: '0', $d];
    $id = v('SELECT id FROM attendance WHERE instituteId=? AND classId=? AND sectionId=? AND subjectId=? AND date=?', $a)
        ?: ins('attendance', array_combine(['instituteId', 'classId', 'sectionId', 'subjectId', 'date'], $a));
    x('UPDATE attendance SET byId=?, takenOn=? WHERE id=?', [p('AttendanceByEmpId'), now(), $id]);
    $st = ids(p('AttendanceStatusIDList'));
    foreach (ids(p('StudentIDList')) as $k => $s) ins('attendanceMark', ['attendanceId' => $id, 'studentId' => $s, 'status' => $st[$k] ?? '1']);
    ok(['data' => $id], 'done'); // the app counts only "done" as saved
}
function takenBy($id) { $p = person($id); return ['AttendanceById' => $id, 'AttendanceByName' => $p['name'], 'AttendanceByPhoto' => url($p['photo'])]; }
function h_attendance_StudentAttendaceHistory() {
    $a = q1('SELECT * FROM attendance WHERE classId=? AND sectionId=? AND subjectId=? AND date=?', [p('ClassId'), p('SectionId'), p('SubjectId') ?: '0', ymd(p('ForDate'))]);
    $o = [];
    foreach (q("SELECT p.id, p.name, p.photo, m.status FROM profile p LEFT JOIN attendanceMark m ON m.studentId=p.id AND m.attendanceId=? WHERE p.type='Student' AND p.classId=? AND p.sectionId=? AND p.active=1 ORDER BY p.name",
        [$a['id'] ?? 0, p('ClassId'), p('SectionId')]) as $s)
        $o[] = ['AttendanceStatusId' => $s['status'], 'AttendanceId' => $a['id'] ?? '', 'StudentId' => $s['id'], 'StudentName' => $s['name'], 'PhotoUrl' => url($s['photo'])] + takenBy($a['byId'] ?? '');
    out(['result' => $o ? 'true' : 'false', 'msg' => $a ? 'Attendance taken' : 'Attendance not taken', 'data' => $o]);
}
function counts($aid) {
    $c = ['present' => 0, 'absent' => 0, 'leave' => 0];
    foreach (q('SELECT status, COUNT(*) n FROM attendanceMark WHERE attendanceId=? GROUP BY status', [$aid]) as $r) $c[[1 => 'present', 2 => 'absent', 3 => 'leave'][$r['status']] ?? 'present'] += $r['n'];
    return $c;
}
function h_attendance_classAttendanceHistory() {
    $o = [];
    foreach (q('SELECT * FROM attendance WHERE classId=? AND sectionId=? AND date=?', [p('ClassId'), p('SectionId'), ymd(p('forDate'))]) as $a) $o[] = counts($a['id']) + takenBy($a['byId']);
    out(['result' => $o ? 'true' : 'false', 'msg' => '', 'data' => $o]);
}
function h_attendance_EmployeeAttendanceHistory() {
    $o = [];
    foreach (q('SELECT a.*, c.name cn, s.name sn, su.name subj FROM attendance a JOIN class c ON c.id=a.classId JOIN section s ON s.id=a.sectionId LEFT JOIN subject su ON su.id=a.subjectId WHERE a.byId=? AND a.date=?',
        [p('EmployeeId'), ymd(p('forDate'))]) as $a)
        $o[] = ['AttendanceId' => $a['id'], 'ClassId' => $a['classId'], 'Class' => $a['cn'], 'SectionId' => $a['sectionId'], 'Section' => $a['sn'], 'SubjectId' => $a['subjectId'],
            'Subject' => $a['subj'], 'seenCount' => cnt('attendanceSeen', $a['id'])] + counts($a['id']);
    out(['result' => $o ? 'true' : 'false', 'msg' => '', 'data' => $o]);
}
// A student's days between two dates: overall status, per-subject detail, who took it, seen.
function h_attendance_StudentAttendance() {
    global $ST;
    $s = person(p('StudentId'));
    $days = [];
    foreach (q('SELECT a.*, m.status, su.name subj FROM attendance a JOIN attendanceMark m ON m.attendanceId=a.id AND m.studentId=? LEFT JOIN subject su ON su.id=a.subjectId
        WHERE a.date BETWEEN ? AND ? ORDER BY a.date, a.id', [$s['id'], ymd(p('FromDate')), ymd(p('ToDate'))]) as $a) {
        $d = &$days[$a['date']];
        $d ??= ['AttendanceDate' => $a['date'], 'st' => [], 'Detail' => [], 'InstituteId' => $a['instituteId'], 'ids' => [], 'isSeen' => '1'] + takenBy($a['byId']);
        $d['st'][$ST[$a['status']] ?? 'Present'] = 1;
        $d['Detail'][] = ['Subject' => $a['subj'], 'SubjectId' => $a['subjectId'], 'AttendanceStatusId' => $a['status']];
        $d['ids'][] = $a['id'];
        if (has('attendanceSeen', $a['id'], $s['id']) == '0') $d['isSeen'] = '0';
        unset($d);
    }
    $o = array_map(fn($d) => ['OverallAttStatus' => implode(',', array_keys($d['st'])), 'AttendanceId' => implode(',', $d['ids'])] + array_diff_key($d, ['st' => 0, 'ids' => 0]), array_values($days));
    ok(['data' => $o]);
}
function h_attendance_EmployeeAttendance() {
    global $ST;
    $o = [];
    foreach (q('SELECT * FROM staffAttendance WHERE teacherId=? AND date BETWEEN ? AND ? ORDER BY date', [p('EmployeeId'), ymd(p('FromDate')), ymd(p('ToDate'))]) as $a)
        $o[] = ['AttendanceDate' => $a['date'], 'attendanceByName' => person($a['byId'])['name'], 'StartTime' => $a['startTime'], 'EndTime' => $a['endTime'],
            'AttendanceStatus' => $ST[$a['status']] ?? 'Present', 'OverallAttStatus' => $ST[$a['status']] ?? 'Present'];
    ok(['data' => $o]);
}
function h_teacherAttendance_teacherlistAttendance() {
    $o = [];
    foreach (q("SELECT * FROM profile WHERE instituteId=? AND active=1 AND type NOT IN ('Student','Father','Mother','Guardian','Institute') ORDER BY name", [p('InstituteId')]) as $t) {
        $a = q1('SELECT * FROM staffAttendance WHERE teacherId=? AND date=?', [$t['id'], ymd(p('AttendanceDate'))]) ?? [];
        $o[] = ['TeacherId' => $t['id'], 'Teacher' => $t['name'], 'PhotoUrl' => url($t['photo']), 'StartTime' => $a['startTime'] ?? '00:00:00', 'EndTime' => $a['endTime'] ?? '00:00:00',
            'logCount' => $a ? v('SELECT COUNT(*) FROM staffLog WHERE attendanceId=?', [$a['id']]) : '0', 'AttendanceID' => $a['id'] ?? '0', 'StatusID' => $a['status'] ?? '0',
            'Designation' => $t['designation'] ?: $t['type']];
    }
    ok(['data' => $o]);
}
function h_teacherAttendance_teacherAttendanceLogs() {
    $id = p('AttendanceID') ?: v('SELECT id FROM staffAttendance WHERE teacherId=? AND date=?', [p('TeacherId'), ymd(p('AttendanceDate'))]);
    $o = [];
    foreach (q('SELECT * FROM staffLog WHERE attendanceId=? ORDER BY loggedOn DESC', [$id]) as $l) {
        $b = person($l['byId']);
        $o[] = ['createdById' => $l['byId'], 'createdByName' => $b['name'], 'createdByPhoto' => url($b['photo']), 'Description' => $l['description'], 'event' => $l['event'],
            'fromTime' => $l['fromTime'], 'toTime' => $l['toTime'], 'createdOn' => $l['loggedOn']];
    }
    ok(['data' => $o]);
}
function h_teacherAttendance_saveTeacherAttendance() {
    $d = ymd(p('AttendanceDate'));
    $a = q1('SELECT * FROM staffAttendance WHERE teacherId=? AND date=?', [p('TeacherId'), $d]);
    // Times come as HH:mm:ss, HH:mm (Present, End) or unpadded H:m (the pickers); kept as HH:mm:ss, as the lists read them.
    $hms = fn($k) => preg_match('/^(\d\d?):(\d\d?)(?::(\d\d?))?$/', p($k), $m) ? sprintf('%02d:%02d:%02d', $m[1], $m[2], $m[3] ?? 0) : '00:00:00';
    // A moved time (…ToTime), else the one stamped or kept (…FromTime), else the stored one; none unless Present.
    $t = fn($e, $old) => (p('status') ?: '1') != '1' ? '00:00:00' : (current(array_diff([$hms("{$e}ToTime"), $hms("{$e}FromTime"), $old], ['00:00:00'])) ?: '00:00:00');
    $r = ['instituteId' => p('InstituteId'), 'teacherId' => p('TeacherId'), 'date' => $d, 'status' => p('status') ?: '1', 'byId' => p('attendanceBy'),
        'startTime' => $t('start', $a['startTime'] ?? '00:00:00'), 'endTime' => $t('end', $a['endTime'] ?? '00:00:00')];
    $a ? upd('staffAttendance', $a['id'], $r) : $a = ['id' => ins('staffAttendance', $r)];
    // The log's event, as TeacherAttendanceLogListAdapter reads it: start, or end when an end time was moved or stamped.
    $e = $hms('startToTime') == '00:00:00' && ($hms('endToTime') != '00:00:00' || $hms('endFromTime') != '00:00:00') ? 'end' : 'start';
    ins('staffLog', ['attendanceId' => $a['id'], 'byId' => p('attendanceBy'), 'event' => p('event') ?: $e, 'description' => p('desc'),
        'fromTime' => $hms("{$e}FromTime"), 'toTime' => $hms("{$e}ToTime"), 'loggedOn' => now()]);
    ok(['data' => $a['id']], 'Attendance saved');
}
function h_activity_StudentActivity() {
    $s = person(p('StudentId'));
    $t = v('SELECT COUNT(DISTINCT date) FROM attendance WHERE classId=? AND sectionId=?', [$s['classId'] ?? 0, $s['sectionId'] ?? 0]);
    $pr = v("SELECT COUNT(DISTINCT a.date) FROM attendance a JOIN attendanceMark m ON m.attendanceId=a.id WHERE m.studentId=? AND m.status=1", [$s['id']]);
    ok(['data' => json_encode(['totalDays' => $t, 'daysPresent' => $pr, 'percent' => $t ? round(100 * $pr / $t, 2) : 0])]);
}
function h_activity_EmployeeActivity() {
    $t = v('SELECT COUNT(*) FROM staffAttendance WHERE teacherId=?', [p('EmployeeId')]);
    $pr = v("SELECT COUNT(*) FROM staffAttendance WHERE teacherId=? AND status=1", [p('EmployeeId')]);
    ok(['data' => json_encode(['totalDays' => $t, 'daysPresent' => $pr, 'percent' => $t ? round(100 * $pr / $t, 2) : 0])]);
}
// Transport: trips, track points, routes with stops, last position of each running trip.
function h_DML_StartTracking() {
    ok(['data' => ins('tracking', ['instituteId' => p('InstituteId'), 'vehicleId' => p('VehicleId'), 'driverId' => p('DriverId'), 'conductorId' => p('ConductorId'), 'routeId' => p('RouteId'), 'startTime' => p('StartTime') ?: now()])]);
}
function h_DML_StopTracking() { x('UPDATE tracking SET endTime=? WHERE id=?', [p('StartTime') ?: now(), p('TrackId')]); ok(); }
function h_DML_AddTrackedPoint() {
    ins('trackPoint', ['trackingId' => p('TrackingId'), 'lat' => p('Lat'), 'lng' => p('LONG'), 'altitude' => p('Altitude'), 'geoCode' => p('GeoCode'), 'time' => p('LocationTime') ?: now(),
        'accuracy' => p('Accuracy'), 'provider' => p('Provider'), 'battery' => p('BatteryLevel')]);
    ok();
}
function h_Vehicle_RouteStopage() {
    $r = q1('SELECT * FROM route WHERE id=?', [p('RouteId')]) ?? fail('No route');
    ok(['data' => [['RouteId' => $r['id'], 'StartPointLat' => $r['startLat'], 'StartPointLong' => $r['startLong'], 'EndPointLat' => $r['endLat'], 'EndPointLong' => $r['endLong'],
        'Stopage' => q('SELECT lat Lat, lng LONG, name StopageName, time StopageTime FROM stop WHERE routeId=? ORDER BY time', [$r['id']])]]]);
}
function h_Vehicle_AllBus_LastTrackedLocation() {
    $o = [];
    foreach (q("SELECT t.*, r.name rn, r.startPoint, r.endPoint, v.name vn FROM tracking t LEFT JOIN route r ON r.id=t.routeId LEFT JOIN vehicle v ON v.id=t.vehicleId
        WHERE t.instituteId=? AND IFNULL(t.endTime,'')='' ORDER BY t.id", [p('InstituteId')]) as $t) {
        $pt = q1('SELECT * FROM trackPoint WHERE trackingId=? ORDER BY time DESC, id DESC LIMIT 1', [$t['id']]);
        if (!$pt) continue;
        $d = person($t['driverId']);
        $c = person($t['conductorId']);
        $o[] = ['DriverName' => $d['name'], 'DriverImage' => url($d['photo']), 'DriverContactNumber' => $d['mobile'], 'ConductorName' => $c['name'], 'ConductorImage' => url($c['photo']),
            'ConductorContactNumber' => $c['mobile'], 'VehicleName' => $t['vn'], 'VehicleId' => $t['vehicleId'], 'Route' => $t['rn'], 'RouteId' => $t['routeId'], 'StartPoint' => $t['startPoint'],
            'EndPoint' => $t['endPoint'], 'Lat' => $pt['lat'], 'Long' => $pt['lng'], 'LocationTime' => date('Y-m-d h:i A', strtotime($pt['time'])), 'TrackingId' => $t['id']];
    }
    ok(['data' => $o]);
}
// Homework with attachments, seen marks and counts.
function hwRow($h, $who = '') {
    $t = person($h['teacherId']);
    $c = className($h['classId'], $h['sectionId']);
    $att = array_map(fn($m) => ['AttachmentId' => $m['id'], 'Description' => $m['description'], 'AttachmentType' => $m['type'], 'AttachmentURL' => $m['url'], 'AttachmentExt' => $m['ext'],
        'HomeworkId' => $h['id'], 'videosThumb' => $m['thumb'], 'ConfirmationID' => $m['confirmationId']], q("SELECT * FROM media WHERE kind='homework' AND ownerId=? ORDER BY id", [$h['id']]));
    return ['HomeworkId' => $h['id'], 'SubjectId' => $h['subjectId'], 'Subject' => v('SELECT name FROM subject WHERE id=?', [$h['subjectId']]), 'ClassId' => $h['classId'], 'Class' => $c['Class'],
        'SectionId' => $h['sectionId'], 'Section' => $c['Section'], 'AssignDate' => $h['assignDate'], 'HomeworkForDate' => $h['dueDate'], 'Title' => $h['title'], 'Description' => $h['description'],
        'isFileAttached' => $att ? '1' : ($h['isFileAttached'] ?: '0'), 'CreatedOnDate' => $h['createdOn'], 'InstituteId' => $h['instituteId'], 'AssignedByTeacherId' => $h['teacherId'],
        'TeacherName' => $t['name'], 'teacherImage' => url($t['photo']), 'isSeen' => $who === '' ? '0' : has('homeworkSeen', $h['id'], $who), 'seenCount' => cnt('homeworkSeen', $h['id']),
        'ConfirmationID' => $h['confirmationId'], 'attachment' => $att];
}
// Homework of the 7 assignment dates before $before (newest first; '0000-00-00' = from today on).
function hwPage($where, $a, $before) {
    $z = $before === '' || str_starts_with($before, '0000');
    $dates = array_column(q("SELECT DISTINCT assignDate FROM homework WHERE $where" . ($z ? '' : ' AND assignDate<?') . ' ORDER BY assignDate DESC LIMIT 7', $z ? $a : [...$a, ymd($before)]), 'assignDate');
    return $dates ? q("SELECT * FROM homework WHERE $where AND assignDate IN (" . implode(',', array_fill(0, count($dates), '?')) . ') ORDER BY assignDate DESC, id DESC', [...$a, ...$dates]) : [];
}
function h_homework_ClassHomeworkNew() {
    $rows = hwPage('classId=? AND sectionId=?', [p('ClassId'), p('SectionId')], p('homeWorkDate'));
    ok(['homeWorkBannerId' => '', 'data' => array_map(fn($h) => hwRow($h, p('profileID')), $rows)]);
}
function h_homework_TeacherHomeworkNew() { ok(['data' => array_map('hwRow', hwPage('teacherId=?', [p('TeacherId')], p('homeWorkDate')))]); }
function h_homework_ClassHomework() {
    $rows = q('SELECT * FROM homework WHERE classId=? AND sectionId=? AND assignDate BETWEEN ? AND ? ORDER BY assignDate DESC, id DESC', [p('ClassId'), p('SectionId'), ymd(p('FromDate')), ymd(p('ToDate')) ?: '9999']);
    ok(['data' => array_map(fn($h) => hwRow($h, p('profileID')), $rows)]);
}
function h_homework_homeworkSeenList() { seenList('homeworkSeen', p('homeworkID'), p('lastHomeworkSeen')); }
function h_DML_HomeworkUpload() {
    $r = ['instituteId' => p('InstituteId'), 'teacherId' => p('TeacherID'), 'classId' => p('ClassID'), 'sectionId' => p('SectionID'), 'subjectId' => p('SubjectID'), 'title' => p('Title'),
        'description' => p('Description'), 'assignDate' => ymd(p('AssignDate')), 'dueDate' => ymd(p('DueDate')), 'isFileAttached' => p('isFileAttached') ?: '0', 'confirmationId' => p('ConfirmationID')];
    $id = p('HomeworkId');
    if ($id && $id !== '0' && q1('SELECT 1 FROM homework WHERE id=?', [$id])) upd('homework', $id, $r);
    else $id = v('SELECT id FROM homework WHERE confirmationId=? AND confirmationId<>\'\'', [p('ConfirmationID')]) ?: ins('homework', $r + ['createdOn' => now()]);
    ok(['data' => json_encode(['ConfirmationID' => p('ConfirmationID'), 'insertID' => $id])], 'done'); // the app counts "done" (or "true") as saved
}
function h_DML_callNotify() { ins('log', ['kind' => 'push', 'who' => p('TeacherID'), 'data' => 'homework ' . p('HomeworkId') . ' ' . p('Title'), 'loggedOn' => now()]); ok(); }
function h_homework_saveHomeworkAttachements() {
    $u = upload('HomeworkFileName') ?: fail('No file');
    $t = p('HomeworkFileType') ?: (isVideo($u) ? 'video' : 'image');
    $id = ins('media', ['kind' => 'homework', 'ownerId' => p('HomeworkID'), 'url' => $u, 'thumb' => $t == 'image' ? $u : '', 'type' => $t, 'ext' => p('HomeworkFileExt') ?: pathinfo($u, PATHINFO_EXTENSION),
        'description' => p('HomeworkFileDescription'), 'confirmationId' => p('ConfirmationID'), 'addedOn' => now()]);
    x("UPDATE homework SET isFileAttached=1 WHERE id=?", [p('HomeworkID')]);
    ok(['data' => json_encode(['ConfirmationID' => p('ConfirmationID'), 'attachmentID' => $id, 'url' => $u])]);
}
function h_homework_deleteHomeworkAttachements() {
    $m = q1("SELECT * FROM media WHERE kind='homework' AND id=?", [p('attachmentID')]);
    x("DELETE FROM media WHERE kind='homework' AND id=?", [p('attachmentID')]);
    ok(['status' => 'true', 'HomeworkFileID' => $m['confirmationId'] ?? '', 'data' => json_encode(['ConfirmationID' => v('SELECT confirmationId FROM homework WHERE id=?', [p('HomeworkID')]), 'insertID' => p('HomeworkID')])], 'Attachment deleted');
}
function h_homework_deleteHomework() {
    x('DELETE FROM homework WHERE id=?', [p('HomeworkID')]);
    x("DELETE FROM media WHERE kind='homework' AND ownerId=?", [p('HomeworkID')]);
    ok([], 'Homework deleted');
}
// Timetable for dates: each period of the weekday with that date's change (updated…), holidays as one row.
function isHoliday($i, $d) {
    return v('SELECT name FROM holiday WHERE instituteId=? AND date=?', [$i, $d]) ?: (v('SELECT dayName FROM weekHoliday WHERE instituteId=? AND dayNameID=? AND isActive=0', [$i, date('w', strtotime($d))]) ? 'Weekly holiday' : '');
}
function schedule($where, $a) {
    $o = [];
    $i = inst();
    for ($t = strtotime(ymd(p('FromDate'))), $end = strtotime(ymd(p('UptoDate')) ?: ymd(p('FromDate'))); $t && $t <= $end && count($o) < 500; $t += 86400) {
        $d = date('Y-m-d', $t);
        $base = ['Date' => $d, 'DayId' => date('N', $t), 'DayName' => date('l', $t)];
        if ($h = isHoliday($i, $d)) { $o[] = $base + ['isHoliday' => '1', 'holidayName' => $h]; continue; }
        foreach (q("SELECT pe.*, sc.teacherId uT, sc.subjectId uS, sc.classId uC, sc.sectionId uSe FROM period pe LEFT JOIN scheduleChange sc ON sc.periodId=pe.id AND sc.date=?
            WHERE pe.dayId=? AND ($where) ORDER BY pe.periodNo", [$d, date('N', $t), ...$a]) as $pe) {
            $c = className($pe['classId'], $pe['sectionId']);
            $uc = $pe['uC'] ? className($pe['uC'], $pe['uSe']) : ['Class' => '', 'Section' => '', 'Stream' => ''];
            $tp = person($pe['teacherId']);
            $ut = $pe['uT'] ? person($pe['uT']) : ['name' => '', 'photo' => ''];
            $o[] = $base + ['isHoliday' => '0', 'holidayName' => '', 'timetableDetailId' => $pe['id'], 'TimetableId' => $pe['sectionId'], 'PeriodNo' => $pe['periodNo'],
                'Period_StartTime' => $pe['startTime'], 'Period_EndTime' => $pe['endTime'], 'TeacherId' => $pe['teacherId'], 'TeacherName' => $tp['name'], 'teacherImage' => url($tp['photo']),
                'SubjectId' => $pe['subjectId'], 'Subject' => v('SELECT name FROM subject WHERE id=?', [$pe['subjectId']]), 'ClassId' => $pe['classId'], 'SectionId' => $pe['sectionId']] + $c
                + ['updatedTeacherID' => $pe['uT'], 'updatedTeacherName' => $ut['name'], 'updatedTeacherImage' => url($ut['photo']), 'updatedSubjectID' => $pe['uS'],
                    'updatedSubjectName' => $pe['uS'] ? v('SELECT name FROM subject WHERE id=?', [$pe['uS']]) : '', 'updatedClassID' => $pe['uC'], 'updatedSectionID' => $pe['uSe'],
                    'updatedClassName' => $uc['Class'], 'updatedSectionName' => $uc['Section'], 'updatedStreamName' => $uc['Stream']];
        }
    }
    $all = 'isHoliday timetableDetailId TimetableId DayId DayName Date PeriodNo Period_StartTime Period_EndTime TeacherId TeacherName teacherImage SubjectId Subject ClassId Class SectionId Section Stream holidayName updatedTeacherID updatedTeacherName updatedTeacherImage updatedSubjectID updatedSubjectName updatedClassID updatedClassName updatedSectionID updatedSectionName updatedStreamName';
    return array_map(fn($r) => keys($all, $r), $o);
}
function h_schedule_test_holiday_ClassScheduleForDate() { ok(['data' => schedule('pe.classId=? AND pe.sectionId=?', [p('ClassId'), p('SectionID')])]); }
function h_schedule_test_holiday_TeacherScheduleForDate() { ok(['data' => schedule('pe.teacherId=? OR sc.teacherId=?', [p('TeacherId'), p('TeacherId')])]); }
function h_schedule_test_holiday_ClassScheduleForDatePeriod() {
    $o = array_values(array_filter(schedule('pe.classId=? AND pe.sectionId=? AND pe.periodNo=?', [p('ClassId'), p('SectionID'), p('PeriodNo')]), fn($r) => $r['isHoliday'] == '0'));
    out(['result' => $o ? 'true' : 'false', 'msg' => '', 'data' => $o]);
}
function h_schedule_test_holiday_TeacherScheduleForDatePeriod() {
    $o = array_values(array_filter(schedule('(pe.teacherId=? OR sc.teacherId=?) AND pe.periodNo=?', [p('TeacherId'), p('TeacherId'), p('PeriodNo')]), fn($r) => $r['isHoliday'] == '0'));
    out(['result' => $o ? 'true' : 'false', 'msg' => '', 'data' => $o]);
}
function h_schedule_test_holiday_UpdateSchedule() {
    $pid = p('TimetableDetailId');
    x('DELETE FROM scheduleChange WHERE periodId=? AND date=?', [$pid, ymd(p('ForDate'))]);
    ins('scheduleChange', ['periodId' => $pid, 'date' => ymd(p('ForDate')), 'teacherId' => p('TeacherID'), 'subjectId' => p('SubjectID'), 'classId' => p('ClassID'), 'sectionId' => p('SectionID')]);
    ok([], 'Schedule updated');
}
function h_classSyllabus_syllabus() {
    ok(['response' => q('SELECT su.id subjectId, su.name subjectName, IFNULL(cs.syllabusType,\'\') attachmentType, IFNULL(cs.syllabus,\'\') attachmentPath FROM classSubject cs JOIN subject su ON su.id=cs.subjectId
        WHERE cs.classId=? AND cs.sectionId=? ORDER BY su.name', [p('classId'), p('sectionId')])]);
}
