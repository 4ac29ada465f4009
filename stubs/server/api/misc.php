<?php
// chatService.php (teacher, student and admin chats), monetizeDetails.php, feedbackWeb.php.
const MEMBER = ['Institute' => 1, 'Principal' => 2, 'Teacher' => 3, 'Student' => 4, 'Father' => 5, 'Mother' => 6, 'Guardian' => 7, 'Driver' => 8, 'Conductor' => 9, 'Administrator' => 10, 'Vice Principal' => 12];
// A chat as its starter's list shows it: the member it is with, class, last message.
function chatItem($c) {
    $w = person($c['chatWith']);
    $cl = className($c['classId'], $c['sectionId']);
    $m = q1('SELECT * FROM message WHERE chatId=? AND deleted=0 ORDER BY sentOn DESC, id DESC LIMIT 1', [$c['id']]);
    return ['chatId' => $c['id'], 'chatName' => $w['name'], 'chatImage' => url($w['photo']), 'classId' => $c['classId'], 'sectionId' => $c['sectionId'], 'StreamId' => $cl['StreamId'],
        'Class' => $cl['Class'], 'Section' => $cl['Section'], 'Stream' => $cl['Stream'], 'lastMessage' => $m['text'] ?? '', 'lastMessageTime' => $m['sentOn'] ?? ''];
}
// A chat as its member's list shows it: named and pictured by who started it.
function starterItem($c) {
    $ps = profilesOf($c['startedBy']);
    $by = ($c['kind'] == 'teacher' ? array_values(array_filter($ps, fn($p) => $p['type'] == 'Teacher'))[0] ?? null : null) ?? $ps[0] ?? ['name' => $c['startedBy'], 'photo' => ''];
    return ['chatName' => $by['name'], 'chatImage' => url($by['photo'])] + chatItem($c);
}
function chats($where, $a, $item = 'chatItem') { return array_map($item, q("SELECT * FROM chat WHERE $where ORDER BY (SELECT MAX(sentOn) FROM message WHERE chatId=chat.id) DESC, id DESC", $a)); }
function h_chatService_chatList() {
    // a teacher's own chats, and the admin chats started with her profiles under her login
    $ids = array_column(profilesOf(p('startedBy')), 'id') ?: ['-1'];
    ok(['data' => ['myChats' => chats("(kind='teacher' AND startedBy=?) OR (kind='admin' AND chatWith IN (" . ph($ids) . '))', [p('startedBy'), ...$ids],
        fn($c) => $c['kind'] == 'admin' ? starterItem($c) : chatItem($c))]]);
}
function h_chatService_adminChatList() { ok(['data' => ['myChats' => chats("kind='admin' AND startedBy=?", [p('username')])]]); }
function h_chatService_adminTeacherChatList() {
    // a teacher's chats are started under the teacher's login name (mobile or e-mail)
    $ids = array_values(array_filter(array_merge([p('username')], ...array_map(fn($r) => [$r['mobile'], $r['email']], q('SELECT mobile, email FROM profile WHERE mobile=? OR email=?', [p('username'), p('username')]))))) ?: ['-1'];
    ok(['data' => ['myChats' => chats("kind='teacher' AND startedBy IN (" . ph($ids) . ')', $ids)]]);
}
function h_chatService_chatListForMembers() { ok(['data' => array_map('starterItem', q('SELECT * FROM chat WHERE chatWith=? ORDER BY id DESC', [p('memberId')]))]); }
function startChat($kind) {
    $a = [$kind, p('startedBy'), p('chatWithId')];
    ok(['chatId' => v('SELECT id FROM chat WHERE kind=? AND startedBy=? AND chatWith=?', $a) ?: ins('chat', ['instituteId' => p('instituteId'), 'kind' => $kind, 'startedBy' => p('startedBy'),
        'chatWith' => p('chatWithId'), 'classId' => p('classId'), 'sectionId' => p('sectionId'), 'startedOn' => now()])]);
}
function h_chatService_startChat() { startChat('teacher'); }
function h_chatService_startAdminChat() { startChat('admin'); }
function h_chatService_chatConversation() {
    [$pg, $a] = page('sentOn', p('chatTime'), false, 50, ', id DESC');
    ok((array)q1('SELECT isTwoWay, deleteMessage FROM chat WHERE id=?', [p('chatId')]) + ['data' => array_map(fn($m) => ['message' => $m['text'], 'messageDate' => date('d-m-Y h:i A', strtotime($m['sentOn'])),
        'name' => $m['senderName'], 'memberTypeId' => $m['memberType'], 'messageId' => $m['id'], 'image' => $m['image']], q("SELECT * FROM message WHERE chatId=? AND deleted=0$pg", [p('chatId'), ...$a]))]);
}
function saveMessage() {
    $by = person(p('messageById'));
    $dup = v('SELECT id FROM message WHERE chatId=? AND confirmationId=? AND confirmationId<>\'\'', [p('chatId'), p('confirmationId')]);
    return $dup ?: ins('message', ['chatId' => p('chatId'), 'byId' => p('messageById'), 'memberType' => p('memberTypeId') ?: (MEMBER[$by['type']] ?? 4),
        'senderName' => $by['name'] . ($by['type'] ? " ($by[type])" : ''), 'text' => p('message'), 'image' => upload('imagePath') ?: p('imagePath'), 'confirmationId' => p('confirmationId'), 'sentOn' => now()]);
}
function h_chatService_saveConversation() { ok(['conversationId' => saveMessage()]); }
function h_chatService_saveStudentConversation() { ok(['conversationId' => saveMessage()]); }
function h_chatService_deletetMessage() { x('UPDATE message SET deleted=1 WHERE id=?', [p('messageId')]); ok(); }
// Monetisation: account details and earnings (0.10 per view of the writer's boards while monetised).
const RATE = 0.10;
function earned($w, $from, $to) {
    return q("SELECT substr(f.flaggedOn,1,10) day, COUNT(*)*? value FROM flag f JOIN board b ON b.id=f.itemId WHERE f.kind='boardSeen' AND b.writerId=? AND substr(f.flaggedOn,1,10) BETWEEN ? AND ? GROUP BY day ORDER BY day",
        [RATE, $w, $from, $to]);
}
function h_monetizeDetails_getAccountDetails() {
    $a = q1('SELECT * FROM account WHERE writerId=?', [p('contentWriterID')]);
    ok(['accountType' => $a['type'] ?? '', 'response' => json_encode(keys('accountNo address ifscCode panCard swiftCode adharCard govtIdentityUrl imageType companyAccountNo companyCin gstNo companyIfscCode companySwiftCode companyPanCard companyAddress companyGovtIdentityUrl companyImageType',
        json_decode($a['data'] ?? '{}', true)), JSON_UNESCAPED_SLASHES)]);
}
function h_monetizeDetails_getMonetizeDetails() {
    $w = userById(p('contentWriterID'));
    $month = array_sum(array_column(earned($w['id'], date('Y-m-01'), date('Y-m-d')), 'value'));
    ok(['data' => json_encode(['currentPaymentAmount' => (string)round($month, 2), 'startDate' => date('Y-m-01'), 'endDate' => date('Y-m-d'), 'isMonetization' => $w['isMonetization'] ?? '0',
        'allPaymentAmount' => (string)round(array_sum(array_column(earned($w['id'], '0000', '9999'), 'value')), 2)])]);
}
function h_monetizeDetails_updateMonetization() { x('UPDATE user SET isMonetization=? WHERE id=?', [p('isMonetization'), p('contentWriterID')]); ok(); }
function h_monetizeDetails_saveIndividualAccountDetails() {
    ins('account', ['writerId' => p('contentWriterID'), 'type' => 'individual', 'data' => ['accountNo' => p('accountNumber'), 'address' => p('address'), 'adharCard' => p('adharCardDetails'),
        'ifscCode' => p('ifscCode'), 'panCard' => p('panCard'), 'swiftCode' => p('swiftCode'), 'govtIdentityUrl' => upload('file'), 'imageType' => p('fileType')]]);
    ok([], 'Account details saved');
}
function h_monetizeDetails_saveCompanyAccountDetails() {
    ins('account', ['writerId' => p('contentWriterID'), 'type' => 'company', 'data' => ['companyAccountNo' => p('companyAccountNumber'), 'companyCin' => p('companyCin'), 'gstNo' => p('gstNo'),
        'companyIfscCode' => p('companyIfscCode'), 'companySwiftCode' => p('companySwiftCode'), 'companyPanCard' => p('companyPanCard'), 'companyAddress' => p('companyAddress'),
        'companyGovtIdentityUrl' => upload('companyFile'), 'companyImageType' => p('companyFileType'), 'accountNo' => p('reprentativeAccountNumber'), 'address' => p('reprentativeAddress'),
        'adharCard' => p('reprentativeAdharCardDetails'), 'ifscCode' => p('reprentativeIfscCode'), 'panCard' => p('reprentativePanCard'), 'swiftCode' => p('reprentativeSwiftCode'),
        'govtIdentityUrl' => upload('reprentativeFile'), 'imageType' => p('reprentativeFileType')]]);
    ok([], 'Account details saved');
}
function h_monetizeDetails_contentWriterEarning() {
    $e = array_column(earned(p('contentWriterID'), ymd(p('startDate')), ymd(p('endDate'))), 'value', 'day');
    $o = [];
    for ($t = strtotime(ymd(p('startDate'))); $t && $t <= strtotime(ymd(p('endDate'))) && count($o) < 400; $t += 86400) $o[] = ['time' => date('d M Y', $t), 'value' => (string)round($e[date('Y-m-d', $t)] ?? 0, 2)];
    ok(['TotalEarning' => (string)round(array_sum($e), 2), 'data' => $o]);
}
// Feedback with attachments.
function h_feedbackWeb_createFeedback() {
    $r = ['userName' => p('userName'), 'instituteId' => p('instituteID'), 'type' => p('Type'), 'title' => p('Title'), 'description' => p('Description'), 'confirmationId' => p('confirmationID')];
    $id = p('feedbackID');
    $id && $id !== '0' && q1('SELECT 1 FROM feedback WHERE id=?', [$id]) ? upd('feedback', $id, $r) : $id = ins('feedback', $r + ['createdOn' => now()]);
    ok(['feedbackID' => $id, 'confirmationID' => p('confirmationID')], 'Feedback saved');
}
function h_feedbackWeb_uploadMedia() {
    $u = upload('imagePath') ?: fail('No file');
    ok(['confirmationID' => p('confirmationID'), 'feedbackID' => p('feedbackID'), 'mediaID' => ins('media', ['kind' => 'feedback', 'ownerId' => p('feedbackID'), 'url' => $u, 'thumb' => isVideo($u) ? '' : $u,
        'type' => p('mediaType') ?: (isVideo($u) ? 'video' : 'image'), 'confirmationId' => p('confirmationID'), 'addedOn' => now()])]);
}
function h_feedbackWeb_GetFeedbackMedia() {
    ok(['response' => q("SELECT type mediaType, id mediaId, url mediaURL, ownerId feedbackID, thumb thumbnailUrl FROM media WHERE kind='feedback' AND ownerId=? ORDER BY id", [p('feedbackID')])]);
}
function h_feedbackWeb_getFeedback() {
    ok(['response' => q('SELECT type Type, title Title, createdOn Date, description Description, status Status, id feedbackID, response Response FROM feedback WHERE userName=? ORDER BY createdOn DESC', [p('userName')])]);
}
