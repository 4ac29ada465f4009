<?php
// events.php, notice.php, posts.php, mergedList.php: the school feed, with audiences, media, likes, comments, seen/saved/interest flags.
const ADMINS = ['Institute', 'Owner', 'Principal', 'Vice Principal', 'Administrator'];
function me() { return p('ListById') ?: p('loginID') ?: p('profileID'); }
// Who may see an item: its host, admins, and the audiences it was made for (everyone = parents too / staff / students / selected classes).
function visible($r) {
    $t = p('ListByType') ?: p('loginType');
    if ($r['hostId'] == me() || in_array($t, ADMINS) || $r['everyone'] == '1' || ($r['staff'] != '1' && $r['students'] != '1' && trim($r['classes'] ?? '') === '')) return true;
    if (in_array($t, ['Teacher', 'Driver', 'Conductor'])) return $r['staff'] == '1';
    return $t == 'Student' && ($r['students'] == '1' || inClasses($r['classes']));
}
// The class picker sends the picked sections as "classID-sectionID" pairs, comma-separated: is the pupil (or the parent's child) among them?
function inClasses($list) { $p = person(me()); return in_array(($p['classId'] ?? '') . '-' . ($p['sectionId'] ?? ''), preg_split('/[,;\s]+/', urldecode($list ?? ''))); }
// Events and posts show createdOnTime as "dd MMMM yyyy hh:mm aa"; their cursors (eventTime, time, postTime) and notices keep yyyy-MM-dd HH:mm:ss.
function shown($t) { return date('d F Y h:i A', strtotime($t)); }
function host($r) { $h = person($r['hostId']); return ['hostID' => $r['hostId'], 'hostName' => $h['name'], 'hostPic' => url($h['photo'])]; }
function eventRow($e) {
    $m = me();
    $t = p('ListByType');
    $album = $e['hostId'] == $m || in_array($t, ADMINS) || $e['everyoneAlbum'] == '1' || ($e['staffAlbum'] == '1' && in_array($t, ['Teacher', 'Driver', 'Conductor']))
        || inClasses($e['albumClasses']);
    return ['eventType' => 'event', 'eventID' => $e['id'], 'title' => $e['title'], 'descrpition' => $e['description'], 'coverImage' => $e['cover'], 'startTime' => $e['startTime'],
        'endTime' => $e['endTime'], 'eventTime' => $e['createdOn'], 'location' => $e['location'], 'latitude' => $e['lat'], 'longitude' => $e['lng'], 'createdOnTime' => shown($e['createdOn']),
        'time' => $e['createdOn'], 'intrestedCount' => cnt('eventInterested', $e['id']), 'goingCount' => cnt('eventGoing', $e['id']), 'meIntrested' => has('eventInterested', $e['id'], $m),
        'meGoing' => has('eventGoing', $e['id'], $m), 'categoryID' => $e['categoryId'] ?: '0', 'isMedia' => v("SELECT COUNT(*)>0 FROM media WHERE kind='event' AND ownerId=?", [$e['id']]),
        'isSaved' => has('eventSaved', $e['id'], $m), 'coHost' => $e['coHost'], 'ticketDetails' => $e['ticketDetails'], 'canAddAlbum' => $album ? '1' : '0',
        'canAddComment' => $e['commentsOnAlbum'] === '0' ? '0' : '1', 'CommentsOnAddAlbum' => $e['commentsOnAlbum'] ?: '0', 'isSeen' => has('eventSeen', $e['id'], $m),
        'seenCount' => cnt('eventSeen', $e['id']), 'IsEveryoneView' => $e['everyone'], 'IsStaffMemeberView' => $e['staff'], 'IsAllStudentView' => $e['students'],
        'SelectedClassesForAddAlbum' => $e['albumClasses'], 'IsEveryoneAddAlbum' => $e['everyoneAlbum'], 'IsStaffAddAlbum' => $e['staffAlbum']] + host($e);
}
function noticeRow($n) {
    return ['eventType' => 'notice', 'noticeID' => $n['id'], 'title' => $n['title'], 'descrpition' => $n['description'], 'createdOnTime' => $n['createdOn'], 'time' => $n['createdOn'],
        'isSaved' => has('noticeSaved', $n['id'], me()), 'isSeen' => has('noticeSeen', $n['id'], me()), 'seenCount' => cnt('noticeSeen', $n['id']), 'IsEveryoneView' => $n['everyone'],
        'IsStaffMemeberView' => $n['staff'], 'IsAllStudentView' => $n['students'], 'SelectedClassesForViewNotice' => $n['classes']] + host($n);
}
function postRow($r) {
    $md = q("SELECT * FROM media WHERE kind='post' AND ownerId=? ORDER BY id", [$r['id']]);
    return ['eventType' => 'Post', 'postID' => $r['id'], 'title' => $r['title'], 'descrpition' => $r['description'], 'createdOnTime' => shown($r['createdOn']), 'postTime' => $r['createdOn'],
        'isSaved' => has('postSaved', $r['id'], me()), 'mediaCount' => count($md), 'MediaID' => implode(',', array_column($md, 'id')), 'type' => implode(',', array_column($md, 'type')),
        'thumbUrl' => implode(',', array_map(fn($m) => $m['thumb'] ?: $m['url'], $md)), 'url' => implode(',', array_column($md, 'url')), 'isMeLike' => has('postLike', $r['id'], me()), 'isMeComment' => commented('post', $r['id'], me()),
        'likeTotal' => cnt('postLike', $r['id']), 'commentTotal' => ccount('post', $r['id']), 'canAddCommentOnPost' => $r['canComment'] ?: '0', 'isMedia' => $md ? '1' : '0',
        'isSeen' => has('postSeen', $r['id'], me()), 'seenCount' => cnt('postSeen', $r['id']), 'IsEveryoneView' => $r['everyone'], 'IsStaffMemeberView' => $r['staff'],
        'IsAllStudentView' => $r['students'], 'SelectedClassesForView' => $r['classes']] + host($r);
}
// Visible rows of a feed table, paged on createdOn (older than the cursor, or newer with $newer).
function feed($t, $cursor, $newer = false, $n = 20, $extra = '', $ea = []) {
    [$pg, $a] = page('createdOn', $cursor, $newer, 500);
    $rows = array_slice(array_values(array_filter(q("SELECT * FROM $t WHERE instituteId=?$extra$pg", [p('InstituteID'), ...$ea, ...$a]), 'visible')), 0, $n);
    return array_map($t . 'Row', $rows);
}
const FEED_KEYS = 'eventType title eventID descrpition coverImage startTime endTime location latitude longitude createdOnTime intrestedCount goingCount meIntrested meGoing categoryID hostID hostName hostPic isMedia isSaved coHost ticketDetails eventTime canAddAlbum canAddComment isSeen seenCount time noticeID postID postTime mediaCount MediaID type thumbUrl url isMeLike isMeComment likeTotal canAddCommentOnPost';
function merged($e, $n, $p) {
    $o = array_merge($e, $n, $p);
    usort($o, fn($a, $b) => strcmp($b['time'] ?? $b['postTime'], $a['time'] ?? $a['postTime']));
    return array_map(fn($r) => keys(FEED_KEYS, $r), $o);
}
function last($rows, $k, $cur) { return $rows ? end($rows)[$k] : $cur; }
function h_mergedList_allMergedList_new() {
    $e = feed('event', p('lastEventTime'), false, 10);
    $n = feed('notice', p('lastNoticeTime'), false, 10);
    $po = feed('post', p('lastPostTime'), false, 10);
    ok(['lastEventTime' => last($e, 'time', p('lastEventTime')), 'lastNoticeTime' => last($n, 'time', p('lastNoticeTime')), 'lastPostTime' => last($po, 'postTime', p('lastPostTime')),
        'response' => merged($e, $n, $po)]);
}
function h_mergedList_allLatestMergedList() {
    $c = p('lastEventTime');
    ok(['response' => merged(feed('event', $c, true), feed('notice', $c, true), feed('post', $c, true))]);
}
function h_events_allEvents() { ok(['response' => feed('event', p('lastEventTime'))]); }
function h_events_allLatestEvents() { ok(['response' => feed('event', p('lastEventTime'), true)]); }
function h_events_allSavedEvents() { ok(['response' => feed('event', p('lastEventTime'), false, 20, " AND id IN (SELECT itemId FROM flag WHERE kind='eventSaved' AND who=?)", [me()])]); }
function h_notice_allNotices() { ok(['response' => feed('notice', p('lastNoticeTime'))]); }
function h_notice_allLatestNotices() { ok(['response' => feed('notice', p('lastNoticeTime'), true)]); }
function h_posts_allPosts() { ok(['response' => feed('post', p('lastPostTime'))]); }
function h_posts_allLatestPosts() { ok(['response' => feed('post', p('lastPostTime'), true)]); }
function one($t, $id) { return q1("SELECT * FROM $t WHERE id=?", [$id]) ?? fail("No such $t"); }
function h_events_eventDetails() { ok(['response' => [eventRow(one('event', p('EventID')))]]); }
function h_notice_noticeDetails() { ok(['response' => [noticeRow(one('notice', p('noticeID')))]]); }
function h_posts_postDetails() { ok(['response' => [postRow(one('post', p('postID')))]]); }
function h_events_eventCategories() { ok(['data' => q('SELECT id ID, name Category_Name FROM eventCategory ORDER BY id')]); }
// Creating: a new row, or an update of the one whose id is given.
function save($t, $id, $r) {
    if ($id && $id !== '0' && q1("SELECT 1 FROM $t WHERE id=?", [$id])) { upd($t, $id, $r); return $id; }
    return ins($t, $r + ['createdOn' => now()]);
}
function audience($classes) {
    return ['instituteId' => p('InstituteID'), 'title' => p('Title'), 'description' => p('Description'), 'hostId' => p('CreatedBY'), 'hostType' => p('userType'),
        'everyone' => p('IsEveryoneView'), 'staff' => p('IsStaffMemeberView'), 'students' => p('IsAllStudentView'), 'classes' => $classes];
}
function h_events_createEvent() {
    $id = save('event', p('EventID'), audience('') + ['categoryId' => p('CategoryID'), 'startTime' => p('StartTime'), 'endTime' => p('EndTime'), 'location' => p('Address'),
        'lat' => p('Latitude'), 'lng' => p('Longitude'), 'coHost' => p('CoHost'), 'ticketDetails' => p('TicketDetails'), 'everyoneAlbum' => p('IsEveryoneAddAlbum'),
        'staffAlbum' => p('IsStaffAddAlbum'), 'albumClasses' => urldecode(p('SelectedClassesForAddAlbum')), 'commentsOnAlbum' => p('CommentsOnAddAlbum')]);
    ok(['data' => $id], 'Event saved');
}
function h_notice_createNotice() { $id = save('notice', p('noticeID'), audience(p('SelectedClassesForViewNotice'))); ok(['data' => $id], $id); }
function h_posts_createPost() {
    $id = save('post', p('postID'), audience(p('SelectedClassesForView')) + ['canComment' => p('isAddCommentOnPost')]);
    ok(['data' => $id, 'confirmationID' => p('confirmationID')], 'Post saved');
}
function h_events_saveEventCoverImage() {
    $u = upload('coverImage') ?: fail('No image');
    x('UPDATE event SET cover=? WHERE id=?', [$u, p('EventID')]);
    ok(['confirmationID' => p('confirmationID'), 'url' => $u]);
}
function addMedia($kind, $owner) {
    $u = upload('mediaFile') ?: fail('No file');
    $t = p('mediaType') ?: (isVideo($u) ? 'video' : 'image');
    // The photos of one share (one albumID) keep the time of its first, so they list together in upload order.
    $at = p('albumID') === '' ? '' : v('SELECT MIN(addedOn) FROM media WHERE kind=? AND ownerId=? AND albumId=?', [$kind, $owner, p('albumID')]);
    ok(['confirmationID' => p('confirmationID'), 'mediaId' => ins('media', ['kind' => $kind, 'ownerId' => $owner, 'albumId' => p('albumID'), 'url' => $u, 'thumb' => $t == 'video' ? '' : $u,
        'type' => $t, 'description' => p('description'), 'byId' => p('loginID'), 'byType' => p('userType'), 'confirmationId' => p('confirmationID'), 'addedOn' => $at ?: now()]), 'url' => $u]);
}
function h_events_addEventMedia() { addMedia('event', p('EventID')); }
function h_posts_addPostMedia() { addMedia('post', p('postID')); }
function delete($t, $id, $key) {
    x("DELETE FROM $t WHERE id=?", [$id]);
    x("DELETE FROM flag WHERE itemId=? AND kind LIKE ? AND kind NOT LIKE '%Media%'", [$id, "$t%"]);
    x('DELETE FROM comment WHERE itemId=? AND kind=?', [$id, $t]);
    ok([$key => $id], 'Deleted');
}
function h_events_deleteEvent() { x("DELETE FROM media WHERE kind='event' AND ownerId=?", [p('EventID')]); delete('event', p('EventID'), 'EventID'); }
function h_notice_deleteNotice() { delete('notice', p('noticeID'), 'noticeID'); }
function h_posts_deletePost() { x("DELETE FROM media WHERE kind='post' AND ownerId=?", [p('postID')]); delete('post', p('postID'), 'postID'); }
function h_events_deleteEventMedia() { x("DELETE FROM media WHERE kind='event' AND id=?", [p('MediaID')]); ok(['MediaID' => p('MediaID')]); }
function h_posts_deletePostMedia() { x("DELETE FROM media WHERE kind='post' AND id=?", [p('MediaID')]); ok(['MediaID' => p('MediaID'), 'postID' => p('postID')]); }
function mediaRow($m) {
    $c = q1('SELECT * FROM comment WHERE kind=? AND itemId=? ORDER BY commentedOn DESC LIMIT 1', [$m['kind'] . 'Media', $m['id']]) ?? ['who' => '', 'commentedOn' => '', 'text' => ''];
    $cp = person($c['who']);
    return ['MediaID' => $m['id'], 'mediaID' => $m['id'], 'albumID' => $m['albumId'], 'thumbnailURL' => $m['thumb'] ?: $m['url'], 'url' => $m['url'], 'type' => $m['type'], 'loginID' => $m['byId'],
        'userType' => $m['byType'], 'mediaTime' => $m['addedOn'], 'MediaTime' => $m['addedOn'], 'description' => $m['description'], 'postID' => $m['ownerId'],
        'isMeLike' => has($m['kind'] . 'MediaLike', $m['id'], me()), 'likeTotal' => cnt($m['kind'] . 'MediaLike', $m['id']), 'commentTotal' => ccount($m['kind'] . 'Media', $m['id']),
        'isMeComment' => commented($m['kind'] . 'Media', $m['id'], me()),
        'commentUserName' => $cp['name'], 'commentUserImage' => url($cp['photo']), 'commentTime' => $c['commentedOn'], 'commentTxt' => $c['text']];
}
// A page of 30, newest first, ties by id; it ends on a whole time: the rows sharing its last row's time come with it (one share's photos share one).
function mediaOf($kind, $owner, $cursor, $newer = false) {
    [$pg, $a] = page('addedOn', $cursor, $newer, 30, ', id');
    $w = 'FROM media WHERE kind=? AND ownerId=?';
    return array_map('mediaRow', q("SELECT * $w AND addedOn>=(SELECT MIN(addedOn) FROM (SELECT addedOn $w$pg))" . page('addedOn', $cursor, $newer, -1, ', id')[0], [$kind, $owner, $kind, $owner, ...$a, ...$a]));
}
function h_events_getEventAllMedia() {
    ok(['EventID' => p('EventID'), 'mediaCount' => v("SELECT COUNT(*) FROM media WHERE kind='event' AND ownerId=?", [p('EventID')]), 'response' => mediaOf('event', p('EventID'), p('lastMediaTime'))]);
}
function h_events_getEventAllLatestMedia() {
    ok(['EventID' => p('EventID'), 'mediaCount' => v("SELECT COUNT(*) FROM media WHERE kind='event' AND ownerId=?", [p('EventID')]), 'response' => mediaOf('event', p('EventID'), p('lastMediaTime'), true)]);
}
// A post's media whole, newest first, ties by id, older than lastMediaTime unless that is all-zero: the app takes the all-zero answer as the post's whole set.
function h_posts_getPostAllMedia() {
    [$pg, $a] = page('addedOn', p('lastMediaTime'), false, -1, ', id');
    ok(['postID' => p('postID'), 'response' => array_map('mediaRow', q("SELECT * FROM media WHERE kind='post' AND ownerId=?$pg", [p('postID'), ...$a]))]);
}
function h_events_getEventMediaUsers() {
    ok(['EventID' => p('EventID'), 'response' => q("SELECT p.name, p.photo photoUrl, m.byId loginID, m.byType userType, MAX(m.addedOn) mediaTime FROM media m LEFT JOIN profile p ON p.id=m.byId
        WHERE m.kind='event' AND m.ownerId=? GROUP BY m.byId ORDER BY mediaTime DESC", [p('EventID')])]);
}
function h_events_getUserEventMedia() {
    $o = person(p('userID'));
    ok(['EventID' => p('EventID'), 'ownerID' => p('userID'), 'ownerName' => $o['name'], 'ownerImage' => url($o['photo']),
        'response' => array_map('mediaRow', q("SELECT * FROM media WHERE kind='event' AND ownerId=? AND byId=? ORDER BY addedOn DESC, id", [p('EventID'), p('userID')]))]);
}
// Likes and comments of an item ($kind = flag/comment kind), paged back from a time cursor.
function likes($kind, $item, $cursor) {
    [$pg, $a] = page('f.flaggedOn', $cursor);
    return q("SELECT p.photo userImage, p.name userName, f.flaggedOn likeTime, f.flaggedOn likedTime, f.who loginID, f.who profileID FROM flag f LEFT JOIN profile p ON p.id=f.who WHERE f.kind=? AND f.itemId=?$pg", [$kind, $item, ...$a]);
}
function comments($kind, $item, $cursor, $newer = false) {
    [$pg, $a] = page('c.commentedOn', $cursor, $newer);
    return q("SELECT p.photo userImage, p.name userName, c.text description, c.commentedOn commentTime, c.who loginID, c.id commentID FROM comment c LEFT JOIN profile p ON p.id=c.who
        WHERE c.kind=? AND c.itemId=?$pg", [$kind, $item, ...$a]);
}
function h_events_eventMediaTopLikeList() { ok(['likeCount' => cnt('eventMediaLike', p('MediaID')), 'isMeLike' => has('eventMediaLike', p('MediaID'), me()), 'response' => likes('eventMediaLike', p('MediaID'), p('lastLikeTime'))]); }
function h_events_eventMediaLikeList() { ok(['response' => likes('eventMediaLike', p('MediaID'), p('lastLikeTime'))]); }
function h_posts_postMediaLikeList() { ok(['likeTotal' => cnt('postMediaLike', p('MediaID')), 'isMeLike' => has('postMediaLike', p('MediaID'), me()), 'response' => likes('postMediaLike', p('MediaID'), p('lastLikeTime'))]); }
function h_posts_postLikeList() { ok(['likeTotal' => cnt('postLike', p('postID')), 'isMeLike' => has('postLike', p('postID'), me()), 'response' => likes('postLike', p('postID'), p('lastLikeTime'))]); }
function h_events_eventMediaTopCommentList() {
    ok(['commentCount' => ccount('eventMedia', p('MediaID')), 'isMeComment' => commented('eventMedia', p('MediaID'), me()),
        'response' => comments('eventMedia', p('MediaID'), p('lastCommentTime'))]);
}
function h_events_eventMediaLatestCommentList() { ok(['response' => comments('eventMedia', p('MediaID'), p('lastCommentTime'))]); }
function h_posts_postMediaCommentList() { ok(['response' => comments('postMedia', p('MediaID'), p('lastCommentTime'))]); }
function h_posts_postCommentList() { ok(['response' => comments('post', p('postID'), p('lastCommentTime'))]); }
function addComment($kind, $item) {
    $id = p('commentId');
    if ($id && $id !== '0' && q1('SELECT 1 FROM comment WHERE id=?', [$id])) x('UPDATE comment SET text=? WHERE id=?', [p('commentTxt'), $id]);
    else $id = ins('comment', ['kind' => $kind, 'itemId' => $item, 'who' => p('commentById'), 'whoType' => p('commentByUserType'), 'text' => p('commentTxt'), 'confirmationId' => p('confirmationID'), 'commentedOn' => now()]);
    ok(['confirmationID' => p('confirmationID'), 'commentId' => $id]);
}
function h_events_addEventMediaComment() { addComment('eventMedia', p('MediaID')); }
function h_posts_addPostMediaComment() { addComment('postMedia', p('MediaID')); }
function h_posts_addPostComment() { addComment('post', p('postID')); }
function delComment() { x('DELETE FROM comment WHERE id=?', [p('CommentID')]); ok([], 'Comment deleted'); }
function h_events_deleteEventMediaComment() { delComment(); }
function h_posts_deletePostMediaComment() { delComment(); }
function h_posts_deletePostComment() { delComment(); }
function people($kind, $item) { return q("SELECT p.photo userImage, p.name userName, f.who loginID FROM flag f LEFT JOIN profile p ON p.id=f.who WHERE f.kind=? AND f.itemId=? ORDER BY f.flaggedOn DESC", [$kind, $item]); }
function h_events_intrestedList() { ok(['response' => people('eventInterested', p('EventID'))]); }
function h_events_goingList() { ok(['response' => people('eventGoing', p('EventID'))]); }
function h_events_getEventSeen() { seenList('eventSeen', p('eventID'), p('lastEventSeen')); }
function h_notice_getNoticeSeen() { seenList('noticeSeen', p('noticeID'), p('lastNoticeSeen')); }
function h_posts_getPostSeen() { seenList('postSeen', p('postID'), p('lastPostSeen')); }
function push($what, $id) { ins('log', ['kind' => 'push', 'who' => p('InstituteID'), 'data' => "$what $id", 'loggedOn' => now()]); ok([], 'Push queued'); }
function h_events_sendEventPush() { push('event', p('EventID')); }
function h_notice_sendNoticePush() { push('notice', p('noticeID')); }
function h_posts_sendPostPush() { push('post', p('postID')); }
