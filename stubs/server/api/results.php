<?php
// result.php (ResultController): tests made by teachers, exams set by the institute, marks per subject and student, seen marks;
// fees.php (FeesController): fee heads per class and month, dues, payments and receipts.
function grade($m, $max) {
    if ($m === '' || !$max) return ['', ''];
    $pc = 100 * $m / $max;
    $g = array_values(array_filter(q('SELECT name, minP FROM grade ORDER BY minP+0 DESC'), fn($g) => $pc >= (float)$g['minP']))[0] ?? [];
    return [$g['name'] ?? '', $pc >= 33 ? 'Pass' : 'Fail'];
}
function subj($id) { return v('SELECT name FROM subject WHERE id=?', [$id]); }
function classStudents($c, $s) { return q("SELECT * FROM profile WHERE type='Student' AND active=1 AND classId=? AND (sectionId=? OR ?='' OR ?=0) ORDER BY name", [$c, $s, $s, $s]); }
function h_result_resultGradeType() {
    ok(['data' => q('SELECT id gradeID, name gradeName, minP minimumPercentage, maxP maxPercentage, ? lastSyncedOn, remark FROM grade WHERE instituteId=? ORDER BY minP DESC', [now(), p('instituteID')])]);
}
function testRow($t, $sid = null, $sec = null) {
    $sid ??= $t['subjectId'];
    $sec ??= $t['sectionId'];
    $c = className($t['classId'], $sec);
    return ['testID' => $t['id'], 'examID' => $t['id'], 'examTypeID' => $t['id'], 'testName' => $t['name'], 'examName' => $t['name'], 'classID' => $t['classId'], 'className' => $c['Class'],
        'sectionID' => $sec, 'sectionName' => $c['Section'], 'subjectID' => $sid, 'subjectName' => subj($sid), 'maxMarks' => $t['maxMarks'], 'testDate' => $t['testDate'], 'examDate' => $t['testDate'],
        'publishDate' => strlen($t['publishDate']) == 16 ? "$t[publishDate]:00" : $t['publishDate'], 'streamID' => $t['streamId'] ?: $c['StreamId'], 'streamName' => $c['Stream'], 'confirmationID' => $t['confirmationId'] ?: $t['id'],
        'examOrTest' => $t['kind'] == 'exam' ? '1' : '0', 'seenCount' => cnt($t['kind'] . 'Seen', $t['id']),
        'resultCount' => v("SELECT COUNT(*) FROM mark WHERE testId=? AND subjectId=? AND marks<>''", [$t['id'], $sid]), 'totalStudentCount' => count(classStudents($t['classId'], $sec))];
}
function h_result_teacherTestList() { ok(['data' => array_map('testRow', q("SELECT * FROM test WHERE kind='test' AND teacherId=? ORDER BY testDate DESC", [p('teacherID')]))]); }
function h_result_teacherExamList() {
    ok(['data' => array_map(fn($r) => testRow(one('test', $r['testId']), $r['subjectId'], $r['sectionId']), q("SELECT DISTINCT m.testId, m.subjectId, p.sectionId FROM mark m JOIN test t ON t.id=m.testId
        JOIN profile p ON p.id=m.studentId WHERE t.kind='exam' AND m.byId=? ORDER BY t.testDate DESC", [p('teacherID')]))]);
}
function h_result_createTest() {
    $r = ['instituteId' => p('instituteID'), 'kind' => 'test', 'name' => p('testName'), 'classId' => p('classID'), 'sectionId' => p('sectionID'), 'streamId' => p('streamID'), 'subjectId' => p('subjectID'),
        'maxMarks' => p('maxMarks'), 'testDate' => ymd(p('testDate')), 'publishDate' => p('publishDate'), 'teacherId' => p('teacherID')];
    $id = p('testID');
    $id && $id !== '-1' && q1("SELECT 1 FROM test WHERE id=? AND kind='test'", [$id]) ? upd('test', $id, $r) : $id = ins('test', $r + ['createdOn' => now()]);
    ok(['testID' => $id], 'Test saved');
}
function marks($tid, $sid, $sec) {
    return array_map(fn($m) => ['studentID' => $m['studentId'], 'studentName' => $m['name'], 'studentPic' => url($m['photo']), 'obtainedMarks' => $m['marks'], 'grade' => $m['grade'], 'remark' => $m['remark']],
        q("SELECT m.*, p.name, p.photo FROM mark m JOIN profile p ON p.id=m.studentId WHERE m.testId=? AND m.subjectId=? AND (p.sectionId=? OR ?='') ORDER BY p.name", [$tid, $sid, $sec, $sec]));
}
function h_result_testResultUploadedDetails() { $t = one('test', p('testID')); ok(['data' => marks($t['id'], $t['subjectId'], '')]); }
function h_result_examResultUploadedDetails() { ok(['data' => marks(p('examTypeID'), p('subjectID'), p('sectionID'))]); }
function saveMarks() {
    $t = one('test', p('confirmationID'));
    $sid = $t['kind'] == 'test' ? $t['subjectId'] : p('subjectID');
    foreach (json_decode(p('marks') ?: '[]', true) ?: [] as $m)
        ins('mark', ['testId' => $t['id'], 'subjectId' => $sid, 'studentId' => $m['studentID'], 'marks' => $m['obtainedMarks'] ?? '', 'byId' => p('teacherID'),
            'grade' => ($m['grade'] ?? '') ?: grade($m['obtainedMarks'] ?? '', p('maxMarks') ?: $t['maxMarks'])[0], 'remark' => grade($m['obtainedMarks'] ?? '', p('maxMarks') ?: $t['maxMarks'])[1]]);
    ok([], 'Marks saved');
}
function h_result_saveTestResult() { saveMarks(); }
function h_result_saveExamResult() { saveMarks(); }
function h_result_deleteTest() { x("DELETE FROM test WHERE id=? AND kind='test'", [p('testID')]); x('DELETE FROM mark WHERE testId=?', [p('testID')]); ok(); }
function h_result_deleteExam() { x('DELETE FROM mark WHERE testId=? AND byId=?', [p('examID'), p('teacherID')]); ok(); }
function h_result_examTypeList() {
    ok(['data' => array_map(fn($t) => keys('examID examName publishDate examDate maxMarks', testRow($t)), q("SELECT * FROM test WHERE kind='exam' AND classId=? AND (sectionId=? OR sectionId=0) ORDER BY testDate", [p('classID'), p('sectionID')]))]);
}
function seenOf($kind, $id) {
    ok(['data' => q("SELECT p.name, p.photo img, f.flaggedOn seenTime FROM flag f JOIN profile p ON p.id=f.who WHERE f.kind=? AND f.itemId=? ORDER BY f.flaggedOn DESC", [$kind, $id])]);
}
function h_result_testSeenList() { seenOf('testSeen', p('testID')); }
function h_result_examSeenList() { seenOf('examSeen', p('examID')); }
function ofClass($kind) { return q("SELECT * FROM test WHERE kind=? AND classId=? AND (sectionId=? OR sectionId=0) ORDER BY testDate DESC", [$kind, p('classID'), p('sectionID')]); }
function h_result_upcomingTestExam() {
    $o = [];
    foreach (array_merge(ofClass('test'), ofClass('exam')) as $t) if ($t['testDate'] >= date('Y-m-d')) {
        $tp = person($t['teacherId']);
        $o[] = ['type' => $t['kind'] == 'exam' ? 'Exam' : 'Test', 'name' => $t['name'], 'subjectName' => subj($t['subjectId']), 'date' => $t['testDate'], 'time' => substr($t['publishDate'], 11, 5),
            'teacherName' => $tp['name'], 'teacherPhoto' => url($tp['photo'])];
    }
    usort($o, fn($a, $b) => strcmp($a['date'], $b['date']));
    ok(['data' => $o]);
}
// Results published (publishDate passed) with marks for the student.
function published($kind) { return array_filter(ofClass($kind), fn($t) => $t['publishDate'] <= date('Y-m-d H:i') && q1('SELECT 1 FROM mark WHERE testId=? AND studentId=?', [$t['id'], p('studentID')])); }
function h_result_studentTestList() { ok(['data' => array_map(fn($t) => keys('testID testName testDate subjectName subjectID publishDate maxMarks', testRow($t)), array_values(published('test')))]); }
function h_result_studentExamList() { ok(['data' => array_map(fn($t) => keys('examID examName examDate subjectName publishDate maxMarks', testRow($t)), array_values(published('exam')))]); }
function markRow($name, $date, $m, $max) {
    [$g, $st] = grade($m, $max);
    return ['name' => $name, 'date' => $date, 'obtainedMarks' => $m, 'maxMarks' => $max, 'grade' => $g, 'status' => $m === '' ? 'Absent' : $st];
}
function h_result_studentTestResultDetails() {
    $o = [];
    foreach (published('test') as $t) if ($t['subjectId'] == p('subjectID') && (p('testID') === '' || p('testID') == $t['id']))
        $o[] = markRow($t['name'], $t['testDate'], v('SELECT marks FROM mark WHERE testId=? AND studentId=?', [$t['id'], p('studentID')]), $t['maxMarks']);
    ok(['data' => $o]);
}
function h_result_studentExamResultDetails() {
    $t = one('test', p('examID'));
    ok(['data' => array_map(fn($m) => markRow(subj($m['subjectId']), $t['testDate'], $m['marks'], $t['maxMarks']), q('SELECT * FROM mark WHERE testId=? AND studentId=? ORDER BY subjectId', [$t['id'], p('studentID')]))]);
}
// Class results: one row per test or exam subject (resultID = subject, resultTypeID = test/exam).
function h_result_classResultType() {
    $o = [];
    foreach (q('SELECT DISTINCT m.testId, m.subjectId FROM mark m JOIN test t ON t.id=m.testId JOIN profile p ON p.id=m.studentId WHERE t.classId=? AND p.sectionId=? ORDER BY t.testDate DESC', [p('classID'), p('sectionID')]) as $r) {
        $t = one('test', $r['testId']);
        $o[] = ['resultID' => $r['subjectId'], 'resultTypeID' => $t['id'], 'resultTypeName' => $t['name'], 'subjectName' => subj($r['subjectId']), 'examOrTest' => $t['kind'] == 'exam' ? '1' : '0'];
    }
    ok(['data' => $o]);
}
function h_result_classResultDetails() {
    $t = one('test', p('resultTypeID'));
    ok(['data' => array_map(fn($m) => keys('studentID studentName studentPic obtainedMarks grade', $m) + ['maxMarks' => $t['maxMarks']], marks($t['id'], p('resultID'), p('sectionID')))]);
}
function h_result_studentResultDetails() {
    $t = one('test', p('resultTypeID'));
    ok(['data' => array_map(fn($m) => ['subjectName' => subj($m['subjectId']), 'obtainedMarks' => $m['marks'], 'maxMarks' => $t['maxMarks'], 'grade' => $m['grade'], 'date' => $t['testDate']],
        q('SELECT * FROM mark WHERE testId=? AND studentId=? ORDER BY subjectId', [$t['id'], p('studentID')]))]);
}
// ---- fees ----
function months() { $s = v("SELECT value FROM setting WHERE name='sessionStart'") ?: date('Y-04'); return array_map(fn($i) => date('Y-m', strtotime("$s-01 +$i month")), range(0, 11)); }
function ym($m) { $t = strtotime('01-' . str_replace(' ', '-', $m)); return $m === '' ? date('Y-m') : (preg_match('/^\d{4}-\d\d/', $m) ? substr($m, 0, 7) : ($t ? date('Y-m', $t) : date('Y-m'))); }
function heads($classId, $m) { return q('SELECT * FROM fee WHERE classId=? AND (month=? OR month=\'\') ORDER BY id', [$classId, $m]); }
function due($s, $m) { return array_sum(array_column(heads($s['classId'], $m), 'amount')); }
// What the successful payments booked to a student's months (paymentMonth), or to one month.
function paid($sid, $m = null) {
    return (float)v("SELECT IFNULL(SUM(pm.amount),0) FROM paymentMonth pm JOIN payment p ON p.id=pm.paymentId WHERE p.studentId=? AND p.status='Success'" . ($m ? ' AND pm.month=?' : ''), $m ? [$sid, $m] : [$sid]);
}
// A month's fee heads (of one kind) with what is still owed on each: the month's payments cover its heads in order.
function owed($s, $m, $kind = null) {
    $left = paid($s['id'], $m);
    $o = [];
    foreach (heads($s['classId'], $m) as $h) {
        $x = min($left, (float)$h['amount']);
        $left -= $x;
        if ($h['amount'] - $x > 0 && (!$kind || $h['kind'] == $kind)) $o[] = ['amount' => $h['amount'] - $x] + $h;
    }
    return $o;
}
function students() { return q("SELECT * FROM profile WHERE type='Student' AND active=1 AND instituteId=? ORDER BY name", [p('instituteID')]); }
function h_fees_feesMonthList() {
    $st = students();
    ok(['expectedMoney' => array_sum(array_map(fn($s) => array_sum(array_map(fn($m) => due($s, $m), months())), $st)),
        'receiveMoney' => array_sum(array_map(fn($s) => paid($s['id']), $st)),
        'data' => array_map(fn($m) => ['monthName' => date('M-Y', strtotime("$m-01")), 'receiveMoney' => array_sum(array_map(fn($s) => paid($s['id'], $m), $st))], months())]);
}
function monthTotals($st, $m) {
    $e = array_sum(array_map(fn($s) => due($s, $m), $st));
    $r = array_sum(array_map(fn($s) => paid($s['id'], $m), $st));
    return ['dueDate' => "10-" . date('m-Y', strtotime("$m-01")), 'expectedMoney' => $e, 'receiveMoney' => $r, 'dueMoney' => max(0, $e - $r)];
}
function h_fees_dayWiseFeesDetails() {
    $m = ym(p('month'));
    ok(monthTotals(students(), $m) + ['data' => array_map(fn($d) => ['dayName' => date('d-m-Y', strtotime($d['day'])), 'receiveMoney' => $d['total']],
        q("SELECT substr(p.paidOn,1,10) day, SUM(pm.amount) total FROM paymentMonth pm JOIN payment p ON p.id=pm.paymentId JOIN profile s ON s.id=p.studentId WHERE s.instituteId=? AND pm.month=? AND p.status='Success' GROUP BY day ORDER BY day", [p('instituteID'), $m]))]);
}
function h_fees_classSectionFeesDetails() {
    $m = ym(p('month'));
    $st = classStudents(p('classID'), p('sectionID'));
    ok(monthTotals($st, $m) + ['data' => array_map(fn($s) => ['studentName' => $s['name'], 'isPaid' => due($s, $m) > 0 && paid($s['id'], $m) >= due($s, $m) ? '1' : '0', 'receiveMoney' => paid($s['id'], $m)], $st)]);
}
function h_fees_studentFeesDetailsList() {
    $m = ym(p('month'));
    ok(['data' => array_map(function ($s) use ($m) {
        $d = due($s, $m);
        $pd = paid($s['id'], $m);
        return ['studentName' => $s['name'], 'contactNumber' => person($s['fatherId'] ?: $s['motherId'] ?: $s['guardianId'])['mobile'] ?: $s['mobile'], 'expectedAmount' => $d, 'paidAmount' => $pd,
            'totalAmount' => max(0, $d - $pd), 'paidDetails' => $d == 0 ? '4' : ($pd >= $d ? '1' : '0')];
    }, classStudents(p('classID'), p('sectionID')))]);
}
function h_fees_studentFeesMonthList() {
    $s = person(p('studentID'));
    ok(['data' => array_map(fn($m) => ['monthName' => date('M-Y', strtotime("$m-01")), 'amount' => max(0, due($s, $m) - paid($s['id'], $m))], months())]);
}
function h_fees_studentFeesDetails() {
    $s = person(p('studentID'));
    $m = ym(p('month'));
    $f = fn($k) => array_map(fn($h) => ['feesType' => $h['head'], 'amount' => (float)$h['amount']], owed($s, $m, $k));
    $prev = array_filter(months(), fn($x) => $x < $m);
    // detailsJson of the payment: each head still owed that the page's total includes, this month's and the earlier months' dues
    $d = fn($x) => array_map(fn($h) => ['feesID' => $h['id'], 'feesType' => $h['head'], 'kind' => $h['kind'], 'amount' => (float)$h['amount'], 'month' => date('M-Y', strtotime("$x-01"))], owed($s, $x));
    ok(['details' => array_merge(...array_map($d, [...$prev, $m])),
        'otherFees' => array_merge($f('fee'), $f('other')), 'fineFees' => $f('fine'), 'transportFees' => array_map(fn($h) => ['amount' => $h['amount']], $f('transport')),
        'dueFees' => array_values(array_filter(array_map(fn($x) => ['month' => date('M-Y', strtotime("$x-01")), 'amount' => max(0, due($s, $x) - paid($s['id'], $x))], $prev), fn($d) => $d['amount'] > 0)),
        'paidAmount' => paid($s['id'], $m)]);
}
// A UPI payment: registered Pending on Pay (registerStudentFees), then given the UPI app's status (payStudentFees); no status stays Pending, unpaid.
// The amount is booked to the months of detailsJson, what each was owed, oldest first, the rest to the last (no details: this month).
function payment($id, $status, $ref) {
    $by = [];
    foreach (json_decode(p('detailsJson') ?: '[]', true) ?: [] as $h) {
        $m = ym($h['month'] ?? '');
        $by[$m] = ($by[$m] ?? 0) + (float)($h['amount'] ?? 0);
    }
    ksort($by);
    $by = $by ?: [ym('') => 0];
    $id = ins('payment', ['id' => $id ?: null, 'studentId' => p('studentID'), 'classId' => p('classID'), 'sectionId' => p('sectionID'), 'month' => array_key_first($by), 'amount' => (float)p('amount'),
        'ref' => p('txnRef'), 'onlineRef' => $ref, 'details' => p('detailsJson'), 'mode' => 'UPI', 'status' => $status, 'paidOn' => now()]);
    x('DELETE FROM paymentMonth WHERE paymentId=?', [$id]);
    $left = (float)p('amount');
    foreach ($by as $m => $a) {
        $x = $m === array_key_last($by) ? $left : min($left, $a);
        ins('paymentMonth', ['paymentId' => $id, 'month' => $m, 'amount' => $x]);
        $left -= $x;
    }
    return $id;
}
function h_fees_registerStudentFees() {
    $id = payment(null, 'Pending', '');
    upd('payment', $id, ['onlineRef' => $ref = sprintf('FEE%06d', $id)]);
    ok(['detailPaymentID' => $id, 'referenceNumber' => $ref], 'Payment registered');
}
function h_fees_payStudentFees() {
    payment(p('detailPaymentID'), p('status') ?: 'Pending', p('referenceNumber') ?: p('detailPaymentID'));
    p('status') === 'Failed' ? out(['result' => 'false', 'msg' => 'Payment failed']) : ok([], 'Payment recorded');
}
// A one-page PDF receipt, written once per payment into the uploads.
function receipt($p) {
    global $DATA;
    $f = "receipt_$p[id].pdf";
    if (!is_file("$DATA/uploads/$f")) {
        $s = person($p['studentId']);
        $t = "BT /F1 14 Tf 50 780 Td (Fee receipt $p[id]) Tj /F1 11 Tf 0 -24 Td (Student: $s[name]) Tj 0 -16 Td (Amount: $p[amount]  Month: $p[month]) Tj 0 -16 Td (Paid on: $p[paidOn]  Ref: $p[ref]) Tj ET";
        $t = preg_replace('/[^\x20-\x7e]/', '', $t);
        $o = ['<</Type/Catalog/Pages 2 0 R>>', '<</Type/Pages/Kids[3 0 R]/Count 1>>', '<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 5 0 R>>>>/Contents 4 0 R>>',
            '<</Length ' . strlen($t) . ">>stream\n$t\nendstream", '<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>'];
        $pdf = "%PDF-1.4\n";
        $x = [];
        foreach ($o as $i => $b) { $x[] = strlen($pdf); $pdf .= ($i + 1) . " 0 obj\n$b\nendobj\n"; }
        $pdf .= "xref\n0 6\n0000000000 65535 f \n" . implode('', array_map(fn($n) => sprintf("%010d 00000 n \n", $n), $x)) . "trailer<</Size 6/Root 1 0 R>>\nstartxref\n" . strlen($pdf) . "\n%%EOF";
        file_put_contents("$DATA/uploads/$f", $pdf);
    }
    return url($f);
}
function h_fees_feesReceiptList() {
    ok(['data' => array_map(fn($p) => ['receiptNumber' => $p['id'], 'amount' => $p['amount'], 'payingDate' => date('d-m-Y', strtotime($p['paidOn'])), 'payingMode' => $p['mode'], 'pdfURL' => receipt($p)],
        q("SELECT * FROM payment WHERE studentId=? AND status='Success' ORDER BY paidOn DESC", [p('studentID')]))]);
}
function h_fees_onlineTransactionList() {
    ok(['data' => array_map(fn($p) => ['receiptNumber' => $p['id'], 'amount' => $p['amount'], 'payingDate' => date('d-m-Y', strtotime($p['paidOn'])), 'status' => $p['status'], 'onlineReceiptNumber' => $p['ref'],
        'refrenceNumber' => $p['onlineRef'], 'pdfURL' => $p['status'] == 'Success' ? receipt($p) : ''], q("SELECT * FROM payment WHERE studentId=? AND mode='UPI' ORDER BY paidOn DESC", [p('studentID')]))]);
}
