<?php
// Stand-in for the app's PHP back end (R.string.service_url = http://127.0.0.1:8089/ws/): answers
// <file>.php?method=… from an SQLite store created from schema.sql + seed.json; uploads served at /ws/uploads/.
// Start: php -S 127.0.0.1:8089 -t stubs/server stubs/server/router.php  (or stubs/server/start.sh [port])
if (getenv('TZ')) date_default_timezone_set(getenv('TZ'));
$DATA = rtrim(getenv('SCHOOL_SERVER_DATA') ?: __DIR__ . '/data', '/');
@mkdir("$DATA/uploads", 0777, true);
$path = parse_url($_SERVER['REQUEST_URI'], PHP_URL_PATH);
if (preg_match('#/uploads/([\w.-]+)$#', $path, $m)) {
    $f = "$DATA/uploads/$m[1]";
    if (!is_file($f)) { http_response_code(404); exit; }
    header('Content-Type: ' . (mime_content_type($f) ?: 'application/octet-stream'));
    readfile($f);
    exit;
}
if (!preg_match('#/ws/\s*(\w+)(?:\.php)?$#', $path, $m)) { http_response_code(404); exit; }
$FILE = $m[1];
$P = array_change_key_case($_GET + $_POST); // query and form/multipart parameters; p() looks names up case-insensitively
$METHOD = $P['method'] ?? '';

$db = new PDO("sqlite:$DATA/school.db", null, null, [PDO::ATTR_ERRMODE => PDO::ERRMODE_EXCEPTION,
    PDO::ATTR_DEFAULT_FETCH_MODE => PDO::FETCH_ASSOC, PDO::ATTR_STRINGIFY_FETCHES => true]);
$db->exec('PRAGMA busy_timeout=10000');
set_exception_handler(function ($e) {
    error_log("school server: $e");
    http_response_code(500);
    fail('Server error: ' . $e->getMessage());
});
// First start: tables from schema.sql, rows from seed.json (one table per top-level key).
$seeded = fn() => $db->query("SELECT 1 FROM sqlite_master WHERE name='setting'")->fetch();
if (!$seeded()) {
    flock($lock = fopen("$DATA/init.lock", 'c'), LOCK_EX);
    if (!$seeded()) {
        $db->beginTransaction();
        $db->exec(file_get_contents(__DIR__ . '/schema.sql'));
        // The seed's dates stand around 2026-12-14 and move with today: days by whole weeks (weekdays stay), months by months; dates of birth, the founding date and holidays stay.
        $days = 7 * intdiv((int) round((strtotime(date('Y-m-d')) - strtotime('2026-12-14')) / 86400), 7);
        $months = (date('Y') - 2026) * 12 + date('n') - 12;
        foreach (json_decode(file_get_contents(__DIR__ . '/seed.json'), true) as $t => $rows)
            foreach ($rows as $r) {
                foreach ($r as $k => $v) if (is_string($v) && $k !== 'dob' && $k !== 'established' && $t !== 'holiday') {
                    if (preg_match('/^\d{4}-\d\d-\d\d/', $v)) $r[$k] = date('Y-m-d', strtotime(substr($v, 0, 10) . sprintf(' %+d days', $days))) . substr($v, 10);
                    elseif (preg_match('/^\d{4}-\d\d$/', $v)) $r[$k] = date('Y-m', strtotime("$v-01" . sprintf(' %+d months', $months)));
                }
                ins($t, $r);
            }
        $db->commit();
        error_log("school server: new database $DATA/school.db from seed.json");
    }
    flock($lock, LOCK_UN);
}

// ---- helpers ----
function p($k, $d = '') { global $P; $v = $P[strtolower($k)] ?? $d; return is_string($v) ? trim($v) : $d; }
function now() { return date('Y-m-d H:i:s'); }
// Values bound to SQL: whole numbers as integers (so '7' and 7 compare equal in the untyped columns), the rest as text.
function run($sql, $a) {
    global $db;
    $s = $db->prepare($sql);
    foreach (array_values($a) as $i => $v) {
        $int = is_int($v) || is_float($v) && $v == (int)$v || is_string($v) && preg_match('/^-?(0|[1-9]\d{0,17})$/', $v);
        $s->bindValue($i + 1, $v === null ? null : ($int ? (int)$v : (string)$v), $v === null ? PDO::PARAM_NULL : ($int ? PDO::PARAM_INT : PDO::PARAM_STR));
    }
    $s->execute();
    return $s;
}
function q($sql, $a = []) { return array_map('clean', run($sql, $a)->fetchAll()); }
function ph($a) { return implode(',', array_fill(0, count($a), '?')); } // placeholders for IN (…)
function q1($sql, $a = []) { return q($sql, $a)[0] ?? null; }
function v($sql, $a = []) { $r = q1($sql, $a); return $r ? reset($r) : ''; }
function x($sql, $a = []) { global $db; run($sql, $a); return $db->lastInsertId(); }
function clean($r) { return array_map(fn($v) => $v === null ? '' : (string)$v, $r); }
function ins($t, $r) {
    $k = array_keys($r);
    return x("INSERT OR REPLACE INTO $t(" . implode(',', $k) . ') VALUES(' . implode(',', array_fill(0, count($k), '?')) . ')',
        array_map(fn($v) => is_array($v) ? json_encode($v, JSON_UNESCAPED_UNICODE) : $v, array_values($r)));
}
function upd($t, $id, $r) {
    x("UPDATE $t SET " . implode(',', array_map(fn($k) => "$k=?", array_keys($r))) . ' WHERE id=?', [...array_values($r), $id]);
}
function str($a) { if (is_array($a)) return array_map('str', $a); return $a === null ? '' : (is_bool($a) ? ($a ? 'true' : 'false') : (string)$a); }
function out($a) {
    header('Content-Type: application/json; charset=utf-8');
    echo json_encode(str($a), JSON_UNESCAPED_UNICODE | JSON_UNESCAPED_SLASHES);
    exit;
}
function ok($a = [], $msg = 'Success') { out(['result' => 'true', 'msg' => $msg] + $a); }
function fail($msg) { out(['result' => 'false', 'msg' => $msg, 'data' => [], 'response' => []]); }
function base() { return 'http://' . ($_SERVER['HTTP_HOST'] ?? '127.0.0.1') . '/ws/'; }
function url($f) { return $f === '' || preg_match('#^\w+://#', $f) ? $f : base() . 'uploads/' . $f; }
// Stores the uploaded file of the first of $names present; returns its media URL ('' if none).
function upload(...$names) {
    global $DATA;
    foreach ($names ?: array_keys($_FILES) as $n) {
        $f = $_FILES[$n] ?? null;
        if (!$f || $f['error'] !== UPLOAD_ERR_OK) continue;
        $ext = preg_replace('/\W/', '', pathinfo($f['name'], PATHINFO_EXTENSION)) ?: 'bin';
        $name = date('YmdHis') . '_' . bin2hex(random_bytes(4)) . ".$ext";
        move_uploaded_file($f['tmp_name'], "$DATA/uploads/$name");
        return url($name);
    }
    return '';
}
function isVideo($u) { return preg_match('/\.(mp4|3gp|mkv|mov|webm|avi)$/i', $u) ? 1 : 0; }
// Paging on a date-time column: older than the cursor (or newest first), or newer than it ($newer).
function page($col, $cursor, $newer = false, $n = 20, $tie = '') {
    $zero = $cursor === '' || str_starts_with($cursor, '0000');
    return [($zero ? '' : " AND $col" . ($newer ? '>' : '<') . '?') . " ORDER BY $col DESC$tie LIMIT $n", $zero ? [] : [$cursor]];
}
// People: a profile (institute person) by id; a board user by user name (made on first use).
function person($id) { return q1('SELECT * FROM profile WHERE id=?', [$id]) ?? ['id' => $id, 'name' => '', 'photo' => '', 'type' => '', 'mobile' => '', 'email' => '']; }
function user($name = null) {
    $name ??= p('username');
    if ($name === '') return ['id' => '0', 'username' => '', 'name' => 'Guest', 'photo' => '', 'isWriter' => '0'];
    $u = q1('SELECT * FROM user WHERE username=?', [$name]);
    if (!$u) {
        $pr = q1('SELECT * FROM profile WHERE mobile=? OR email=? ORDER BY id LIMIT 1', [$name, $name]);
        ins('user', ['username' => $name, 'name' => $pr['name'] ?? $name, 'photo' => $pr['photo'] ?? '', 'dob' => $pr['dob'] ?? '', 'gender' => $pr['gender'] ?? '', 'createdOn' => now()]);
        $u = q1('SELECT * FROM user WHERE username=?', [$name]);
    }
    return $u;
}
function userById($id) { return q1('SELECT * FROM user WHERE id=?', [$id]) ?? ['id' => $id, 'username' => '', 'name' => '', 'photo' => '', 'isWriter' => '0']; }
// Flags (seen, saved, liked, going …): set/unset, count, and whether $who set it.
function flag($kind, $item, $who, $on = true, $whoType = '') {
    if ($on) ins('flag', ['kind' => $kind, 'itemId' => $item, 'who' => $who, 'whoType' => $whoType, 'val' => 1, 'flaggedOn' => now()]);
    else x('DELETE FROM flag WHERE kind=? AND itemId=? AND who=?', [$kind, $item, $who]);
}
function cnt($kind, $item) { return v('SELECT COUNT(*) FROM flag WHERE kind=? AND itemId=?', [$kind, $item]); }
function has($kind, $item, $who) { return q1('SELECT 1 FROM flag WHERE kind=? AND itemId=? AND who=?', [$kind, $item, $who]) ? '1' : '0'; }
function ccount($kind, $item) { return v('SELECT COUNT(*) FROM comment WHERE kind=? AND itemId=?', [$kind, $item]); }
function commented($kind, $item, $who) { return q1('SELECT 1 FROM comment WHERE kind=? AND itemId=? AND who=?', [$kind, $item, $who]) ? '1' : '0'; }

foreach (glob(__DIR__ . '/api/*.php') as $f) require $f;
if (in_array(p('ListByType'), ['Institute', 'Principal', 'Vice Principal', 'Administrator', 'Teacher', 'Driver', 'Conductor', 'Student', 'Father', 'Mother', 'Guardian']))
    x('UPDATE profile SET lastActive=? WHERE id=?', [now(), p('ListById')]);
// Endpoints that only set or clear a flag: file.method => [kind, item param, who param, on/off param ('' = always on), who-type param].
if ($F = $FLAGS["$FILE.$METHOD"] ?? null) {
    foreach (array_filter(array_map('trim', explode(',', p($F[1]))), 'strlen') as $item)
        flag($F[0], $item, p($F[2]), $F[3] === '' || in_array(strtolower(p($F[3])), ['1', 'true', 'yes']), p($F[4] ?? ''));
    ok();
}
$fn = 'h_' . $FILE . '_' . $METHOD;
if (!preg_match('/^\w+$/', $METHOD) || !function_exists($fn)) {
    error_log("school server: no handler for $FILE.php?method=$METHOD");
    http_response_code(404);
    fail("Unknown method $FILE.php?method=$METHOD");
}
$fn();
