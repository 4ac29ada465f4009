<?php
// login.php (LoginController): OTP login, social login, the person's logins, holidays; Process.php.
function profilesOf($u) { return $u === '' ? [] : q('SELECT * FROM profile WHERE (mobile=? OR email=?) AND active=1 ORDER BY id', [$u, $u]); }
function loginRow($p) {
    $i = q1('SELECT * FROM institute WHERE id=?', [$p['instituteId']]) ?? [];
    $c = q1('SELECT name FROM class WHERE id=?', [$p['classId']]);
    $s = q1('SELECT name FROM section WHERE id=?', [$p['sectionId']]);
    $info = json_decode($p['info'] ?: '{}', true);
    return ['id' => $p['id'], 'type' => $p['type'], 'email' => $p['email'], 'contactNo' => $p['mobile'], 'image' => url($p['photo']),
        'adharCardNumber' => $p['type'] == 'Student' ? ($i['upi'] ?? '') : ($info['adhar'] ?? ''), 'name' => $p['name'], 'instituteID' => $p['instituteId'], 'instituteName' => $i['name'] ?? '',
        'instituteAddress' => $i['address'] ?? '', 'instituteImage' => url($i['logo'] ?? ''), 'classID' => $p['classId'], 'className' => $c['name'] ?? '',
        'sectionID' => $p['sectionId'], 'sectionName' => $s['name'] ?? '', 'isTracking' => $i['isTracking'] ?? '0',
        'attendanceType' => $p['type'] == 'Institute' ? 'Owner' : ($i['attendanceType'] ?? '1')];
}
// Rows of the app's login table: each role of the person, the children of a parent, and the person's own "timeline" row
// (a student's adharCardNumber carries the institute's UPI address, read by LoginModel.getUPIAddress).
function loginRows($u) {
    $rows = [];
    foreach (profilesOf($u) as $p) {
        $rows[] = loginRow($p);
        if (in_array($p['type'], ['Father', 'Mother', 'Guardian']))
            foreach (q('SELECT * FROM profile WHERE ? IN (fatherId, motherId, guardianId) AND type=\'Student\'', [$p['id']]) as $c) $rows[] = loginRow($c);
    }
    $usr = user($u);
    $rows[] = ['id' => $usr['id'], 'type' => 'timeline', 'email' => str_contains($u, '@') ? $u : '', 'contactNo' => str_contains($u, '@') ? '' : $u,
        'image' => url($usr['photo']), 'adharCardNumber' => '', 'name' => $usr['name'], 'instituteID' => '0', 'instituteName' => '', 'instituteAddress' => '',
        'instituteImage' => '', 'classID' => '', 'className' => '', 'sectionID' => '', 'sectionName' => '', 'isTracking' => '0', 'attendanceType' => ''];
    return $rows;
}
function session($u, $extra) {
    $ps = profilesOf($u);
    $usr = user($u);
    $skipped = !$ps && !$usr['isWriter'] ? '1' : '0';
    if (p('token') !== '') ins('device', ['token' => p('token'), 'username' => $u]); // the device's push token, kept for the person
    ok($extra + ['isSkipped' => $skipped, 'data' => loginRows($u), 'userName' => $u, 'userID' => $usr['id'],
        'contentWriterId' => $usr['isWriter'] ? $usr['id'] : '', 'isApply' => $usr['isApply'],
        'birthdayName' => $ps[0]['name'] ?? $usr['name'], 'birthdayDate' => $ps[0]['dob'] ?? $usr['dob']]);
}
function sendOtp($u, $how) {
    $code = sprintf('%06d', random_int(0, 999999));
    ins('otp', ['username' => $u, 'code' => $code, 'sentOn' => time()]);
    error_log("school server: OTP for $u by $how: $code is your Blackboard OTP");
}
function h_login_versionDetails() { ok(['versionCode' => v("SELECT value FROM setting WHERE name='apkVersion'")]); }
function h_login_instituteList() { p('username') ?: fail('Not logged in'); ok(['data' => loginRows(p('username'))]); }
function h_login_getOTP() {
    $u = p('username') ?: fail('Enter your mobile number or e-mail');
    $ps = q('SELECT * FROM profile WHERE mobile=? OR email=?', [$u, $u]);
    $known = $ps || q1('SELECT 1 FROM user WHERE username=? AND isWriter=1', [$u]);
    $nums = [];
    foreach ($ps as $p) array_push($nums, $p['mobile'], $p['email']);
    sendOtp($u, str_contains($u, '@') ? 'e-mail' : 'SMS');
    ok(['isActive' => $known && (!$ps || array_filter($ps, fn($p) => $p['active'] == '1')) ? '1' : '0', 'IsSkipped' => $known ? '0' : '1',
        'registeredNumbers' => array_values(array_diff(array_unique(array_filter($nums)), [$u]))], 'OTP sent'); // where else the OTP can go
}
function h_login_getOTPFromEmail() {
    $u = p('username') ?: fail('Enter your mobile number or e-mail');
    $p = profilesOf($u)[0] ?? null;
    sendOtp($u, 'e-mail to ' . ($p['email'] ?? $u));
    ok(['IsSkipped' => $p || q1('SELECT 1 FROM user WHERE username=? AND isWriter=1', [$u]) ? '0' : '1', 'email' => $p['email'] ?? $u]);
}
function h_login_verifyOTP() {
    $u = p('username');
    $o = q1('SELECT * FROM otp WHERE username=?', [$u]);
    $expired = $o && time() - (int)$o['sentOn'] > 600 ? '1' : '0';
    $match = $o && hash_equals($o['code'], p('otp')) ? '1' : '0';
    if ($match != '1' || $expired == '1')
        out(['result' => 'false', 'msg' => $expired == '1' ? 'OTP expired' : 'Invalid OTP', 'isExpired' => $expired, 'otpMatched' => $match, 'isSkipped' => '0']);
    x('DELETE FROM otp WHERE username=?', [$u]);
    session($u, ['isExpired' => '0', 'otpMatched' => '1']);
}
function h_login_userSocialLogin() {
    $u = p('email') ?: p('uniqueID') ?: fail('No account given');
    $usr = user($u);
    if ($usr['name'] === $u && p('name') !== '') upd('user', $usr['id'], ['name' => p('name')]);
    if (!$usr['photo'] && p('profilePic') !== '') upd('user', $usr['id'], ['photo' => p('profilePic')]);
    session($u, []);
}
function h_login_unregister() { x('DELETE FROM device WHERE token=?', [p('regId')]); ok(); } // ServerUtilities: a push registration that is gone
function h_login_instituteHoliday() {
    $i = p('instituteID');
    ok(['holidays' => q('SELECT date holidayDate, name holidayName, comment FROM holiday WHERE instituteId=? ORDER BY date', [$i]),
        'weekHolidays' => q('SELECT dayNameID, dayName, isActive FROM weekHoliday WHERE instituteId=? ORDER BY dayNameID', [$i])]);
}
function h_Process_backgroundProcessByID() {
    ok(['APK_Version' => v("SELECT value FROM setting WHERE name='apkVersionName'")]); // compared with the app's versionName
}
