<?php
// boardService.php, contWriterBoardService.php (TimeLineController, BoardController, PolicyController): boards of content writers,
// polls, quizzes, comments, follows, searches, profiles, and the ask-a-question flow. Board flags are kept per user name.
function uname() { return p('username'); }
function dmy($t) { return $t ? date('d-m-Y H:i:s', strtotime($t)) : ''; }
function csv($s) { return implode(',', array_filter(array_map('trim', explode(',', $s)), 'strlen')); }
// A board's pages (in the resolution closest to the asker's) as comma-separated lists of url, thumb and type.
function bmedia($id, $hindi) {
    $m = q("SELECT * FROM media WHERE kind='board' AND ownerId=? AND (language IN ('hindi','hi'))=? ORDER BY resolution=? DESC, id", [$id, $hindi ? 1 : 0, p('resolution')]);
    $m = array_filter($m, fn($r) => $r['resolution'] === $m[0]['resolution']);
    return $m ? ['url' => implode(',', array_column($m, 'url')), 'thumb' => implode(',', array_map(fn($r) => $r['thumb'] ?: $r['url'], $m)), 'type' => implode(',', array_column($m, 'type'))] : null;
}
function optionsOf($b, $k) { return json_decode($b[$k] ?: '[]', true) ?: []; }
// A board as the feed reads it: options, answer and poll as JSON text, counters and flags for the asking user.
function boardRow($b) {
    $u = uname();
    $w = userById($b['writerId']);
    $en = bmedia($b['id'], false);
    $hi = bmedia($b['id'], true);
    $mt = $en ? ($en['type'] ?: (isVideo($en['url']) ? 'video' : 'image')) : (isVideo($b['videoURL']) ? 'video' : 'image');
    $type = in_array($b['type'], ['POLL', 'QUIZ', 'askAQuestion']) ? $b['type'] : ($b['blogURL'] ? 'blog' : $mt);
    $opts = array_map(fn($o) => ['options' => $o['options'], 'optionsID' => $o['optionsID'], 'optionUrl' => $o['optionUrl'] ?? ''], optionsOf($b, 'options'));
    $ans = q('SELECT optionId, COUNT(*) n FROM boardAnswer WHERE boardId=? GROUP BY optionId', [$b['id']]);
    $total = array_sum(array_column($ans, 'n'));
    $byOpt = array_column($ans, 'n', 'optionId');
    $mine = q1('SELECT optionId FROM boardAnswer WHERE boardId=? AND username=?', [$b['id'], $u]);
    $cats = array_filter(explode(',', $b['categories']));
    $cat = $cats ? q('SELECT name, image FROM boardCategory WHERE id IN (' . ph($cats) . ')', $cats) : [];
    $lc = q1("SELECT * FROM comment WHERE kind='board' AND itemId=? ORDER BY commentedOn DESC LIMIT 1", [$b['id']]);
    $lu = $lc ? user($lc['who']) : ['name' => '', 'photo' => ''];
    return ['boardID' => $b['id'], 'boardType' => $type, 'mediaType' => $mt, 'mediaUrl' => $en['url'] ?? '', 'hindiMediaUrl' => $hi['url'] ?? ($en['url'] ?? ''),
        'thumbnailLink' => $en['thumb'] ?? '', 'description' => $b['description'], 'mediaTime' => $b['createdOn'], 'isSeen' => has('boardSeen', $b['id'], $u),
        'isMeLiked' => has('boardLike', $b['id'], $u), 'likedTotal' => cnt('boardLike', $b['id']), 'seenCount' => cnt('boardSeen', $b['id']), 'commentTotal' => ccount('board', $b['id']),
        'isVideo' => $mt == 'video' ? '1' : '0', 'videoURL' => $b['videoURL'] ?: ($mt == 'video' ? $en['url'] : ''), 'boardCategories' => implode(', ', array_column($cat, 'name')),
        'boardTag' => $b['tag'], 'blogURL' => $b['blogURL'], 'englishQuestion' => $b['question'], 'hindiQuestion' => $b['questionHindi'], 'categoryImage' => $cat[0]['image'] ?? '',
        'questionID' => $b['id'], 'englishHeading' => $b['heading'], 'hindiHeading' => $b['headingHindi'], 'totalAttempt' => $total,
        'totalCorrectAnswer' => $b['correct'] !== '' ? ($byOpt[$b['correct']] ?? 0) : 0, 'isSaved' => has('boardSaved', $b['id'], $u), 'themeName' => $b['theme'],
        'englishOptions' => json_encode($opts, JSON_UNESCAPED_UNICODE), 'hindiOptions' => json_encode(array_map(fn($o) => $o + ['optionUrl' => ''], optionsOf($b, 'optionsHindi')), JSON_UNESCAPED_UNICODE),
        'correctOption' => json_encode($b['type'] == 'QUIZ' ? ['correctoptionID' => $b['correct']] : new stdClass), 'yourAnswer' => json_encode($mine ? [['BoardOptionId' => $mine['optionId']]] : []),
        'poll' => json_encode(['totalCount' => (string)$total, 'result' => json_encode(array_map(fn($o) => ['optionID' => $o['optionsID'], 'optinCount' => (string)($byOpt[$o['optionsID']] ?? 0),
            'questionPercent' => (string)($total ? round(100 * ($byOpt[$o['optionsID']] ?? 0) / $total, 2) : 0)], $opts))]),
        'contentWriterName' => $w['name'], 'contentWriterId' => $b['writerId'], 'contentWriterImage' => url($w['photo']), 'isFollowed' => has('follow', $b['writerId'], $u),
        'isAskAQuestion' => $b['type'] == 'askAQuestion' ? '1' : '0', 'isLayer' => $b['isLayer'] ?: '0', 'lastCommentTxt' => $lc['text'] ?? '', 'commentProfileName' => $lu['name'],
        'commentProfileImage' => url($lu['photo'])];
}
// Published boards, newest first, older than lastBoardTime, with optional filters.
function boards($where = '', $a = [], $n = 10, $seen = '') {
    [$pg, $pa] = page('createdOn', p('lastBoardTime'), false, $n);
    if (($c = p('categoryId')) !== '' && $c !== '0') { $where .= " AND ','||categories||',' LIKE ?"; $a[] = "%,$c,%"; }
    if ($s = ids($seen)) { $where .= ' AND id NOT IN (' . ph($s) . ')'; $a = [...$a, ...$s]; }
    return array_map('boardRow', q("SELECT * FROM board WHERE status='published'$where$pg", [...$a, ...$pa]));
}
function writerId() { $w = p('contentWriterId'); return $w === '' || $w === '0' ? '' : $w; }
function h_boardService_newBoardSubList() {
    $r = writerId() ? boards(' AND writerId=?', [writerId()]) : boards('', [], 10, p('seenBoards'));
    if (!$r && !in_array(p('lastBoardTime'), ['', '0000-00-00 00:00:00'])) fail('No more boards'); // an older page: "false" ends paging
    ok(['response' => $r]);
}
function h_boardService_newSingleBoardSubList() { ok(['response' => [boardRow(one('board', p('boardID')))]]); }
function h_boardService_newContentWriterCategoryWiseBoards() { ok(['response' => boards(' AND writerId=?', [writerId()])]); }
function h_contWriterBoardService_boardServiceSaveList() {
    $w = " AND id IN (SELECT itemId FROM flag WHERE kind='boardSaved' AND who=?)";
    ok(['boardTotalCount' => count(q("SELECT id FROM board WHERE status='published'$w", [uname()])), 'response' => boards($w, [uname()])]);
}
function writerBoards($ask) {
    $w = ' AND writerId=? AND type' . ($ask ? '=' : '<>') . "'askAQuestion'";
    ok(['boardTotalCount' => count(q("SELECT id FROM board WHERE status='published'$w", [writerId()])), 'response' => boards($w, [writerId()])]);
}
function h_contWriterBoardService_boardServiceWthoutAskAquestion() { writerBoards(false); }
function h_contWriterBoardService_boardServiceAskAquestion() { writerBoards(true); }
function like($s) { return '%' . trim($s) . '%'; }
function searched() {
    $s = p('searchString');
    if (trim($s) !== '' && uname() !== '') { x('DELETE FROM searchHistory WHERE username=? AND text=?', [uname(), $s]); ins('searchHistory', ['username' => uname(), 'text' => $s, 'searchedOn' => now()]); }
    return $s;
}
function h_boardService_newSearchedBoardList() {
    $s = like(searched());
    ok(['response' => boards(' AND (tag LIKE ? OR heading LIKE ? OR description LIKE ? OR question LIKE ? OR keywords LIKE ?)', [$s, $s, $s, $s, $s])]);
}
function writersLike($s) {
    return array_map(fn($w) => ['contentWriterID' => $w['id'], 'name' => $w['name'], 'photoUrl' => url($w['photo']), 'isFollowed' => has('follow', $w['id'], uname())],
        q('SELECT * FROM user WHERE isWriter=1 AND name LIKE ? ORDER BY name LIMIT 30', [like($s)]));
}
function tagsLike($s) {
    return array_map(fn($b) => ['tag' => $b['boardTag'], 'subBoardId' => $b['boardID'], 'mediaPath' => $b['mediaUrl'] ?: $b['thumbnailLink'], 'contentWriterName' => $b['contentWriterName'],
        'image' => $b['contentWriterImage'], 'publishDateTime' => $b['mediaTime']], boards(' AND (tag LIKE ? OR heading LIKE ? OR keywords LIKE ?)', [like($s), like($s), like($s)], 30));
}
function h_boardService_boardSearchByName() { ok(['data' => writersLike(searched())]); }
function h_boardService_boardSearchByTag() { ok(['data' => tagsLike(searched())]); }
function h_boardService_boardSeach() { $s = searched(); ok(['data' => tagsLike($s), 'boarder' => writersLike($s)]); }
function h_boardService_boardUserSearchHistory() { ok(['data' => q('SELECT text searchString FROM searchHistory WHERE username=? ORDER BY searchedOn DESC, id DESC LIMIT 20', [uname()])]); }
function h_boardService_deleteSearch() { x('DELETE FROM searchHistory WHERE username=? AND text=?', [uname(), p('searchString')]); ok(); }
function h_boardService_boardCategoryList() {
    ok(['data' => q("SELECT c.image mediaPath, c.id, c.name categoryName, (SELECT COUNT(*) FROM board b WHERE b.status='published' AND ','||b.categories||',' LIKE '%,'||c.id||',%') totalBoard FROM boardCategory c ORDER BY c.id")]);
}
// Comments (kind 'board', who = user name) with replies, likes of comments.
function bcomment($c) {
    $u = user($c['who']);
    return ['userImage' => url($u['photo']), 'userName' => $u['name'], 'description' => $c['text'], 'commentTime' => $c['commentedOn'], 'profileID' => $u['id'], 'commentID' => $c['id'],
        'likeCount' => cnt('boardCommentLike', $c['id']), 'isMeLike' => has('boardCommentLike', $c['id'], uname()), 'inReplyToCommentId' => $c['parentId'],
        'commentTotal' => v("SELECT COUNT(*) FROM comment WHERE kind='board' AND parentId=?", [$c['id']])];
}
function h_boardService_boardNewCommentList() {
    [$pg, $a] = page('commentedOn', p('lastCommentTime'));
    $o = [];
    foreach (q("SELECT * FROM comment WHERE kind='board' AND itemId=? AND parentId=0$pg", [p('boardID'), ...$a]) as $c)
        $o[] = bcomment($c) + ['replyOnComment' => array_map('bcomment', q("SELECT * FROM comment WHERE kind='board' AND parentId=? ORDER BY commentedOn", [$c['id']]))];
    ok(['commentTotal' => ccount('board', p('boardID')), 'response' => $o]);
}
function boardComment($parent) {
    $id = p('commentId');
    if ($id && $id !== '0' && q1("SELECT 1 FROM comment WHERE kind='board' AND id=?", [$id])) x('UPDATE comment SET text=? WHERE id=?', [p('commentTxt'), $id]);
    else $id = ins('comment', ['kind' => 'board', 'itemId' => p('boardID'), 'parentId' => $parent, 'who' => uname(), 'text' => p('commentTxt'), 'confirmationId' => p('confirmationID'), 'commentedOn' => now()]);
    ok(['confirmationID' => p('confirmationID'), 'commentId' => $id]);
}
function h_boardService_addBoardComment() { boardComment(0); }
function h_boardService_boardCommentReply() { boardComment(p('inReplyToCommentId') ?: 0); }
function h_boardService_updateBoardComment() { boardComment(0); }
function h_boardService_deleteBoardComment() { x("DELETE FROM comment WHERE kind='board' AND (id=? OR parentId=?)", [p('commentID'), p('commentID')]); ok(); }
function h_boardService_boardLikeList() {
    [$pg, $a] = page('f.flaggedOn', p('lastLikeTime'));
    ok(['likedTotal' => cnt('boardLike', p('boardID')), 'response' => q("SELECT u.photo userImage, u.name userName, f.flaggedOn likedTime, u.id profileID FROM flag f JOIN user u ON u.username=f.who
        WHERE f.kind='boardLike' AND f.itemId=?$pg", [p('boardID'), ...$a])]);
}
function h_boardService_saveBoardAnswer() {
    ins('boardAnswer', ['boardId' => p('boardId'), 'username' => uname(), 'questionId' => p('qustionId'), 'optionId' => p('optionID'), 'status' => p('status')]);
    ok();
}
function h_boardService_getExplanation() {
    $b = one('board', p('boardId'));
    if ($b['type'] == 'POLL') {
        $r = json_decode(json_decode(boardRow($b)['poll'], true)['result'], true);
        $hi = array_column(optionsOf($b, 'optionsHindi'), 'options', 'optionsID');
        $res = array_map(fn($o, $x) => ['questionPercent' => $x['questionPercent'], 'optionID' => $o['optionsID'], 'optionEnglish' => $o['options'], 'optionHindi' => $hi[$o['optionsID']] ?? ''], optionsOf($b, 'options'), $r);
    } else $res = ['question' => $b['question'], 'questionHindi' => $b['questionHindi'], 'description' => $b['description'], 'descriptionHindi' => $b['descriptionHindi']];
    ok(['response' => json_encode(['result' => json_encode($res, JSON_UNESCAPED_UNICODE)], JSON_UNESCAPED_UNICODE)]);
}
function logIt($kind, $data) { ins('log', ['kind' => $kind, 'who' => uname(), 'data' => $data, 'loggedOn' => now()]); ok(); }
function h_boardService_saveBoardVideoDuration() { logIt('videoDuration', p('boardID') . ' ' . p('duration')); }
function h_boardService_saveGoogleAdInfo() { logIt('googleAd', p('otherOptions')); }
function h_boardService_saveAppAdInfo() { logIt('appAd', p('adId') . ' ' . p('otherOptions')); }
function h_boardService_pushNotificationReport() { logIt('pushReport', p('title') . ': ' . p('details')); }
function h_boardService_sendNewBoardPush() { logIt('push', 'board ' . p('boardID')); }
function h_contWriterBoardService_sendContentWriterFollowPush() { logIt('push', 'follow ' . p('contentWriterID')); }
function h_contWriterBoardService_sendBoardCommenPush() { logIt('push', p('type') . ' board ' . p('boardID')); }
// People: followed writers, a writer's followers, profiles.
function h_boardService_boardUserFollowedList() {
    ok(['data' => q("SELECT u.name, u.id, u.photo photoUrl FROM flag f JOIN user u ON u.id=f.itemId WHERE f.kind='follow' AND f.who=? ORDER BY u.name", [uname()])]);
}
function h_boardService_contentWriterFollowerList() {
    ok(['data' => q("SELECT u.name, u.id profileId, u.photo photoUrl FROM flag f JOIN user u ON u.username=f.who WHERE f.kind='follow' AND f.itemId=? ORDER BY f.flaggedOn DESC", [writerId()])]);
}
function h_boardService_contentWriterDetails() {
    $w = userById(writerId());
    $min = fn($k) => v('SELECT value FROM setting WHERE name=?', [$k]) ?: '0'; // followers needed before the writer may publish polls, quizzes, questions
    ok(['isNotify' => has('bellNotify', $w['id'], uname()), 'isTab' => $w['isTab'], 'isBlockBoard' => $w['isBlockBoard'], 'data' => [[
        'userContentWriterId' => user()['isWriter'] ? user()['id'] : '', 'name' => $w['name'], 'photoUrl' => url($w['photo']), 'coverPhoto' => url($w['cover'] ?? ''), 'aboutMe' => $w['aboutMe'] ?? '',
        'location' => $w['location'] ?? '', 'dob' => $w['dob'] ?? '', 'gender' => $w['gender'] ?? '', 'totalBoards' => v("SELECT COUNT(*) FROM board WHERE writerId=? AND status='published'", [$w['id']]),
        'totalFollowers' => cnt('follow', $w['id']), 'totalFollowing' => v("SELECT COUNT(*) FROM flag WHERE kind='follow' AND who=?", [$w['username']]),
        'brdLikeCnt' => v("SELECT COUNT(*) FROM flag f JOIN board b ON b.id=f.itemId WHERE f.kind='boardLike' AND b.writerId=?", [$w['id']]), 'isFollowed' => has('follow', $w['id'], uname()),
        'canMonetize' => $w['canMonetize'] ?? '0', 'maxAskQuestionLimit' => $w['maxAsk'] ?? '5', 'pollFollowers' => $min('pollFollowers'), 'quizFollowers' => $min('quizFollowers'),
        'askQuestionFollowers' => $min('askQuestionFollowers')]]]);
}
function h_boardService_contentWriterBoards() {
    $o = [];
    foreach (q('SELECT * FROM boardCategory ORDER BY id') as $c) {
        $bs = q("SELECT id FROM board WHERE writerId=? AND status='published' AND ','||categories||',' LIKE ? ORDER BY createdOn DESC", [writerId(), "%,$c[id],%"]);
        if ($bs) $o[] = ['categoryId' => $c['id'], 'categoryName' => $c['name'], 'boardCount' => count($bs),
            'boardList' => array_map(fn($b) => ['boardID' => $b['id'], 'mediaUrl' => boardRow(one('board', $b['id']))['mediaUrl']], array_slice($bs, 0, 10))];
    }
    ok(['response' => $o]);
}
function h_boardService_boardUserDetails() {
    $u = user();
    ok(['data' => ['totalFollowings' => v("SELECT COUNT(*) FROM flag WHERE kind='follow' AND who=?", [$u['username']]), 'saveBoardCounts' => v("SELECT COUNT(*) FROM flag WHERE kind='boardSaved' AND who=?", [$u['username']]),
        'boardAboutMe' => $u['aboutMe'], 'boardCoverPhotoURL' => url($u['cover']), 'boardPhotoURL' => url($u['photo']), 'boardName' => $u['name'], 'dob' => $u['dob'], 'gender' => $u['gender'],
        'location' => $u['location'], 'points' => $u['points']]]);
}
function profileSave($u) {
    $r = array_filter(['name' => p('name'), 'aboutMe' => p('aboutMe'), 'location' => p('location'), 'gender' => p('gender'), 'dob' => p('dob'), 'photo' => upload('profileImage'), 'cover' => upload('coverImage')], 'strlen');
    if ($r) upd('user', $u['id'], $r);
    ok([], 'Profile updated');
}
function h_boardService_uploadUserProfile() { profileSave(user()); }
function h_boardService_uploadContentWriterDetails() { profileSave(writerId() ? userById(writerId()) : user()); }
function h_boardService_createBoarder() {
    $u = user();
    upd('user', $u['id'], ['isWriter' => 1, 'isApply' => 1] + (p('name') !== '' ? ['name' => p('name')] : []));
    ok(['contentWriterId' => $u['id']], 'You are now a content writer');
}
// Creating boards; media come through uploadMedia (one per language and resolution).
function newBoard($r) {
    return ins('board', $r + ['writerId' => writerId() ?: user()['id'], 'tag' => p('tag'), 'description' => p('description'), 'categories' => csv(p('category')), 'createdOn' => now()]);
}
function h_boardService_createBoard() {
    ok(['boardID' => newBoard(['type' => 'board', 'heading' => p('tag'), 'blogURL' => p('blogURL'), 'keywords' => p('searchKeyword')])], 'Board created');
}
function h_boardService_uploadMedia() {
    $u = upload('imagePath') ?: fail('No file');
    ins('media', ['kind' => 'board', 'ownerId' => p('boardID'), 'url' => $u, 'thumb' => isVideo($u) ? '' : $u, 'type' => isVideo($u) ? 'video' : (p('type') ?: 'image'), 'language' => p('language'),
        'resolution' => p('resolution'), 'confirmationId' => p('confirmationID'), 'addedOn' => now()]);
    ok(['confirmationID' => p('confirmationID'), 'boardID' => p('boardID'), 'url' => $u]);
}
function h_boardService_createPollQuiz() {
    $opts = array_map(fn($o, $i) => ['optionsID' => (string)($i + 1), 'options' => $o], $o = array_values(array_filter(array_map('trim', explode(',', p('options'))), 'strlen')), array_keys($o));
    $c = array_search(trim(p('correctOptions')), $o);
    $id = newBoard(['type' => strtoupper(p('type')) == 'QUIZ' ? 'QUIZ' : 'POLL', 'heading' => p('heading'), 'question' => p('question'),
        'theme' => ['1' => 'Grey', '2' => 'Black', '3' => 'Yellow Green', '4' => 'Purple Quiz'][p('theme')] ?? p('theme'), 'options' => $opts,
        'correct' => $c === false ? '' : (string)($c + 1)]);
    if ($u = upload('imagePath')) ins('media', ['kind' => 'board', 'ownerId' => $id, 'url' => $u, 'thumb' => $u, 'type' => 'image', 'language' => p('language'), 'addedOn' => now()]);
    ok(['boardID' => $id], 'Board created');
}
function h_boardService_createAskAQuestion() {
    $id = newBoard(['type' => 'askAQuestion', 'heading' => p('tag'), 'askLimit' => p('questionCount') ?: 5, 'isFree' => p('isAskMeFree') ?: 1]);
    $u = upload('imagePath');
    if ($u) ins('media', ['kind' => 'board', 'ownerId' => $id, 'url' => $u, 'thumb' => isVideo($u) ? '' : $u, 'type' => p('mediaType') ?: (isVideo($u) ? 'video' : 'image'), 'language' => p('language'),
        'addedOn' => now()]);
    foreach (json_decode(p('sampleQuestions') ?: '[]', true) ?: [] as $s)
        ins('question', ['boardId' => $id, 'username' => uname(), 'text' => $s['question'] ?? '', 'status' => 'answered', 'replyText' => $s['answer'] ?? '', 'replyTime' => now(), 'askedOn' => now()]);
    ok(['boardID' => $id, 'mediaCount' => $u ? '1' : '0', 'mediaType' => p('mediaType') ?: (isVideo($u) ? 'video' : 'image'), 'mediaUrl' => $u], 'Board created');
}
function h_boardService_updateBoardDetails() {
    one('board', p('boardID'));
    upd('board', p('boardID'), array_filter(['heading' => p('title'), 'tag' => p('tag'), 'categories' => csv(p('category')), 'description' => p('description'), 'blogURL' => p('blogURL'),
        'askLimit' => p('questionCount')], 'strlen'));
    ok([], 'Board updated');
}
function h_boardService_deleteBoard() {
    x('DELETE FROM board WHERE id=?', [p('boardID')]);
    x("DELETE FROM media WHERE kind='board' AND ownerId=?", [p('boardID')]);
    ok([], 'Board deleted');
}
function h_boardService_rejectedBoardList() {
    ok(['data' => array_map(fn($b) => ['tag' => $b['tag'], 'image' => bmedia($b['id'], false)['url'] ?? '', 'reason' => $b['rejectReason'], 'time' => dmy($b['createdOn']),
        'mediaType' => boardRow($b)['mediaType'], 'videoURL' => $b['videoURL']], q("SELECT * FROM board WHERE writerId=? AND status='rejected' ORDER BY createdOn DESC", [writerId()]))]);
}
// Ask a question: questions on askAQuestion boards, their answers, groups, rejections, reports, blocks.
function asker($q) { $u = user($q['username']); return ['name' => $u['name'], 'image' => url($u['photo'])]; }
function qItem($q) {
    $w = userById(v('SELECT writerId FROM board WHERE id=?', [$q['boardId']]));
    return ['questionID' => $q['id'], 'question' => $q['text'], 'answer' => $q['replyText'], 'image' => $q['replyImage'], 'video' => $q['replyVideo'], 'questionTime' => dmy($q['askedOn']),
        'replyUserImage' => url($w['photo']), 'replyUserName' => $w['name']];
}
function askItem($q) {
    $a = asker($q);
    return ['questionID' => $q['id'], 'question' => $q['text'], 'userImage' => $a['image'], 'userName' => $a['name'], 'time' => dmy($q['askedOn']), 'replyTime' => dmy($q['replyTime']), 'isEdited' => $q['replyEdited']];
}
function rejectItem($q) {
    $a = asker($q);
    return ['askedUsername' => $a['name'], 'askedUserImage' => $a['image'], 'questionID' => $q['id'], 'question' => $q['text'], 'time' => dmy($q['askedOn']), 'rejectReason' => $q['rejectReason'] ?: $q['reportReason']];
}
function groupItem($g) {
    $qs = q('SELECT askedOn, replyTime FROM question WHERE groupId=?', [$g['id']]);
    return ['groupID' => $g['id'], 'groupName' => $g['name'], 'colorID' => $g['colorId'], 'color' => v('SELECT name FROM reason WHERE id=?', [$g['colorId']]), 'noOfAsk' => count($qs),
        'time' => dmy(max(array_column($qs, 'askedOn') ?: [''])), 'repliedOn' => dmy(max(array_column($qs, 'replyTime') ?: ['']))];
}
function qs($where, $a) { return q("SELECT * FROM question WHERE $where ORDER BY askedOn DESC", $a); }
function writerName($board) { return userById(v('SELECT writerId FROM board WHERE id=?', [$board]))['username']; }
function blocked($board) { return has('block', uname(), writerName($board)); }
function h_boardService_askedQuestionList() {
    $b = one('board', p('boardID'));
    $mine = qs("boardId=? AND username=? AND status<>'rejected'", [$b['id'], uname()]);
    ok(['noOfTotalQuestion' => $b['askLimit'], 'remainingQuestionCount' => max(0, $b['askLimit'] - count($mine)), 'isPaid' => $b['isFree'] == '1' ? '0' : '1', 'isBlock' => blocked($b['id']),
        'questions' => array_map(fn($q) => qItem($q) + ['totalCount' => cnt('questionLike', $q['id'])], qs("boardId=? AND status='answered'", [$b['id']])),
        'myQuestions' => array_map('qItem', $mine)]);
}
function h_boardService_createQuestion() {
    $b = one('board', p('boardID'));
    if (p('questionID') !== '' && p('questionID') !== '-1') {
        x("UPDATE question SET text=?, edited=1 WHERE id=? AND username=?", [p('question'), p('questionID'), uname()]);
        ok([], 'Question updated');
    }
    if (blocked($b['id']) == '1') fail('You cannot ask on this board');
    if (v("SELECT COUNT(*) FROM question WHERE boardId=? AND username=? AND status<>'rejected'", [$b['id'], uname()]) >= $b['askLimit']) fail('You have asked all your questions');
    ins('question', ['boardId' => $b['id'], 'username' => uname(), 'text' => p('question'), 'askedOn' => now()]);
    ok([], 'Question sent');
}
function h_boardService_deleteQuestion() { x('DELETE FROM question WHERE id=? AND username=?', [p('questionID'), uname()]); ok(); }
function h_boardService_rewardPoints() { $u = user(); upd('user', $u['id'], ['points' => (int)$u['points'] + (int)(p('earnedPoints') ?: p('points'))]); ok(); }
function h_boardService_myQuestionList() {
    ok(['data' => array_map(fn($q) => qItem($q) + ['boardID' => $q['boardId'], 'boardTag' => v('SELECT tag FROM board WHERE id=?', [$q['boardId']]),
        'boardImageURL' => bmedia($q['boardId'], false)['url'] ?? ''], qs('username=?', [uname()]))]);
}
function detail($q) {
    $a = asker($q);
    $b = one('board', $q['boardId']);
    $w = userById($b['writerId']);
    return ['questionID' => $q['id'], 'askedUserImage' => $a['image'], 'askedUsername' => $a['name'], 'username' => $q['username'], 'replyUserImage' => url($w['photo']), 'replyUsername' => $w['name'],
        'questionTxt' => $q['text'], 'askedOtherCount' => v('SELECT COUNT(*) FROM question WHERE boardId=? AND username=? AND id<>?', [$q['boardId'], $q['username'], $q['id']]),
        'rejectReason' => $q['rejectReason'], 'replyText' => $q['replyText'], 'replyImage' => $q['replyImage'], 'replyVideo' => $q['replyVideo'], 'isBlock' => has('block', $q['username'], $w['username']),
        'askedTime' => dmy($q['askedOn']), 'replyTime' => dmy($q['replyTime']), 'isReport' => $q['reportStatus'], 'isLike' => uname() === $w['username'] ? (cnt('questionLike', $q['id']) ? '1' : '0') : has('questionLike', $q['id'], uname()),
        'reportReason' => $q['reportReason'], 'reportStatus' => $q['reportStatus'], 'tag' => $b['tag'], 'mediaPath' => bmedia($b['id'], false)['url'] ?? ''];
}
function h_boardService_answerDetails() { ok(['data' => detail(one('question', p('questionID')))]); }
function h_boardService_questionDetails() { ok(['data' => detail(one('question', p('questionID')))]); }
function h_boardService_questionLikeList() {
    ok(['data' => q("SELECT u.photo userImage, u.name userName, f.flaggedOn likedTime, u.id profileID FROM flag f JOIN user u ON u.username=f.who WHERE f.kind='questionLike' AND f.itemId=? ORDER BY f.flaggedOn DESC", [p('questionID')])]);
}
function h_boardService_questionReport() {
    x('UPDATE question SET reportStatus=?, reportReason=? WHERE id=?', [p('isReport') ?: '1', p('reason'), p('questionID')]);
    ok([], 'Reported');
}
function reasons($k) { ok(['data' => q('SELECT id, name reason FROM reason WHERE kind=? ORDER BY id', [$k])]); }
function h_boardService_complainReasonMaster() { reasons('complain'); }
function h_boardService_rejectReasonMaster() { reasons('reject'); }
function h_boardService_groupColorList() {
    ok(['data' => array_map(fn($c) => ['colorID' => $c['id'], 'colorCode' => $c['name'], 'fadeColor' => '#33' . substr($c['name'], 1)], q("SELECT * FROM reason WHERE kind='color' ORDER BY id"))]);
}
function h_boardService_askedForMe() {
    $o = [];
    foreach (q("SELECT * FROM board WHERE writerId=? AND type='askAQuestion' ORDER BY createdOn DESC", [writerId()]) as $b) {
        $m = bmedia($b['id'], false);
        $o[] = ['boardID' => $b['id'], 'boardImage' => $m['url'] ?? '', 'thumbnailImage' => $m['thumb'] ?? '', 'boardTag' => $b['tag'], 'boardTime' => dmy($b['createdOn']),
            'noOfQuestion' => v("SELECT COUNT(*) FROM question WHERE boardId=? AND status='new'", [$b['id']]), 'totalQuestion' => v('SELECT COUNT(*) FROM question WHERE boardId=?', [$b['id']])];
    }
    ok(['data' => $o]);
}
function groups($b, $answered) {
    return array_map('groupItem', q("SELECT * FROM qgroup g WHERE boardId=? AND " . ($answered ? 'NOT ' : '') . "EXISTS(SELECT 1 FROM question WHERE groupId=g.id AND status='new') ORDER BY id DESC", [$b]));
}
function h_boardService_askedMeQuestionList() {
    $b = p('boardID');
    $un = groups($b, false);
    $an = groups($b, true);
    $u = qs("boardId=? AND groupId=0 AND status='new'", [$b]);
    $a = qs("boardId=? AND groupId=0 AND status='answered' AND username<>?", [$b, writerName($b)]);
    $rj = qs("boardId=? AND status='rejected'", [$b]);
    $rp = qs("boardId=? AND reportStatus=1", [$b]);
    ok(['unAnsweredGroups' => $un, 'answeredGroups' => $an, 'unAnswered' => array_map('askItem', $u), 'answered' => array_map('askItem', $a), 'rejected' => array_map('rejectItem', $rj),
        'reported' => array_map('rejectItem', $rp), 'totalUnAnsweredGroupAskCount' => array_sum(array_column($un, 'noOfAsk')), 'totalGroupAskCount' => array_sum(array_column($an, 'noOfAsk')),
        'totalSingleAskCount' => count($a), 'totalUnAnsweredSingleAskCount' => count($u), 'totalRejectedAskCount' => count($rj), 'totalReportedAskCount' => count($rp)]);
}
function listOut($rows, $f, $extra = []) { ok(['data' => array_map($f, $rows), 'count' => count($rows)] + $extra); }
function h_boardService_reportAskList() { listOut(qs("boardId=? AND reportStatus=1", [p('boardID')]), 'rejectItem'); }
function h_boardService_rejectAskList() { listOut(qs("boardId=? AND status='rejected'", [p('boardID')]), 'rejectItem'); }
function h_boardService_answeredSingleAskList() { listOut(qs("boardId=? AND groupId=0 AND status='answered'", [p('boardID')]), 'askItem'); }
function h_boardService_unansweredSingleAskList() { listOut(qs("boardId=? AND groupId=0 AND status='new'", [p('boardID')]), 'askItem'); }
function h_boardService_unAnsweredGroupList() { $g = groups(p('boardID'), false); ok(['data' => $g, 'count' => count($g)]); }
function h_boardService_answeredGroupList() { $g = groups(p('boardID'), true); ok(['data' => $g, 'count' => count($g)]); }
function h_boardService_groupDetail() {
    $r = qs('groupId=?', [p('groupID')]);
    listOut($r, 'askItem', ['replyTime' => dmy(max(array_column($r, 'replyTime') ?: ['']))]);
}
function h_boardService_questionReply() {
    $r = ['replyText' => p('replyText'), 'status' => 'answered', 'replyTime' => now()] + array_filter(['replyImage' => upload('replyImage'), 'replyVideo' => upload('replyVideo')]);
    $g = p('groupID');
    foreach ($g !== '' && $g !== '-1' && $g !== '0' ? array_column(qs('groupId=?', [$g]), 'id') : [p('questionID')] as $id) {
        x("UPDATE question SET replyEdited=1 WHERE id=? AND status='answered'", [$id]); // a reply to an answered question edits it
        upd('question', $id, $r);
    }
    ok([], 'Answer sent');
}
function h_boardService_answerMediaDelete() { x('UPDATE question SET ' . (p('type') == 'video' ? 'replyVideo' : 'replyImage') . "='' WHERE id=?", [p('questionID')]); ok(); }
function h_boardService_rejectQuestion() { x("UPDATE question SET status='rejected', rejectReason=? WHERE id=?", [p('reasons'), p('questionID')]); ok([], 'Question rejected'); }
function h_boardService_blockUserList() {
    ok(['data' => q("SELECT u.name, u.photo userImage, u.username FROM flag f JOIN user u ON u.username=f.itemId WHERE f.kind='block' AND f.who=? ORDER BY u.name", [uname()])]);
}
function groupSave($id) {
    $id ? upd('qgroup', $id, ['name' => p('groupName'), 'colorId' => p('colorID')]) : $id = ins('qgroup', ['boardId' => p('boardID'), 'name' => p('groupName'), 'colorId' => p('colorID')]);
    x('UPDATE question SET groupId=0 WHERE groupId=?', [$id]);
    foreach (ids(p('questionIDs')) as $q) x('UPDATE question SET groupId=? WHERE id=?', [$id, $q]);
    return $id;
}
function h_boardService_createGroup() { ok(['groupID' => groupSave(0)], 'Group created'); }
function h_boardService_editGroup() { groupSave(p('groupID')); ok([], 'Group updated'); }
function h_boardService_editGroupName() { x('UPDATE qgroup SET name=? WHERE id=?', [p('groupName'), p('groupID')]); ok([], 'Group renamed'); }
function h_boardService_deleteGroup() { x('UPDATE question SET groupId=0 WHERE groupId=?', [p('groupID')]); x('DELETE FROM qgroup WHERE id=?', [p('groupID')]); ok(); }
function h_contWriterBoardService_getUnansweredQuestions() {
    ok(['response' => json_encode(['unAnswerCount' => v("SELECT COUNT(*) FROM question q JOIN board b ON b.id=q.boardId WHERE b.writerId=? AND q.status='new'", [writerId()]),
        'unSeenPolicy' => v("SELECT COUNT(*) FROM policy WHERE id NOT IN (SELECT itemId FROM flag WHERE kind='policySeen' AND who=?)", [uname()])])]);
}
function h_contWriterBoardService_policyCenterList() {
    ok(['data' => array_map(fn($r) => $r + ['date' => date('d-m-Y H:i', strtotime($r['createdOn']))], q('SELECT id, title, description, type, color colorCode, attachmentURL, redirectionURL, createdOn FROM policy ORDER BY createdOn DESC'))]);
}
