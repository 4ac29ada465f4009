/*
 * Holds the SQL text that the app runs against a local SQLite database, grouped by kind: table
 * definitions with matching drops, INSERT OR REPLACE prefixes, selects, updates, deletes and
 * existence checks. Values enter through @name markers written into the text. A marker placed
 * between single quotes sits inside an SQL string literal, so it takes effect only when it is
 * replaced in the string before execution. Each insert constant stops after its column list, and
 * the caller appends the values or a select. Several tables carry an integer status that the
 * updates and selects move through fixed numbers, so the statements for one table depend on being
 * run in a set order.
 */
package com.dornetec.commons;

/**
 * Declares only static String fields and no constructor, so the compiler supplies a public one.
 * Every value is fixed SQL text except the two non-final delete statements near the end.
 */
public class QueryConstants {


    /* CREATE TABLE QUERY */

    public static final String CREATE_ALL_EVENTS_TABLE = "Create TABLE allEvents(eventID integer PRIMARY KEY," +
            "title text," +
            "description text," +
            "latitude text," +
            "longitude text," +
            "address text," +
            "startTime text," +
            "endTime text," +
            "categoryID integer," +
            "createdOnTime text," +
            "coverImage text," +
            "isMedia integer," +
            "interestedCount integer," +
            "goingCount integer," +
            "meInterested integer," +
            "meGoing integer," +
            "hostID integer," +
            "hostName text," +
            "hostPic text," +
            "isSaved integer," +
            "eventTime text," +
            "coHost text," +
            "ticketDetails text," +
            "canAddAlbum integer," +
            "canAddComment integer)";

    /**
     * IF EXISTS makes this drop do nothing when the table is absent. The CREATE statements have no
     * IF NOT EXISTS and fail if their table already exists, so rebuilding any table here means
     * running its drop first. In allEvents, eventID is declared integer PRIMARY KEY, which makes
     * it the rowid itself. Inserting NULL into it makes SQLite assign the next id, and
     * re-inserting an existing eventID through OR REPLACE overwrites that event.
     */
    public static final String DROP_ALL_EVENTS_TABLE = "DROP TABLE IF EXISTS allEvents";

    /**
     * noticeID is again a rowid alias, so each notice id holds exactly one row.
     * UPDATE_ALL_NOTICE_SAVE_OR_NOT is the only update in this class that touches allNotice, and
     * it changes only isSaved.
     */
    public static final String CREATE_ALL_NOTICE_TABLE = "Create TABLE allNotice(noticeID integer PRIMARY KEY," +
            "title text," +
            "description text," +
            "createdOnTime text," +
            "hostID integer," +
            "hostName text," +
            "hostPic text," +
            "isSaved integer," +
            "noticeTime text," +
            "isSeen integer," +
            "seenCount integer)";

    public static final String DROP_ALL_NOTICE_TABLE = "DROP TABLE IF EXISTS allNotice";

    /**
     * Unlike allEvents and allNotice, hostID, isSaved and the counters are declared text here.
     * Values bound as numbers are stored as their text form, for example 7 becomes '7'.
     * GET_MY_POSTS_DETAILS therefore matches hostID by exact text, and '07' would not match '7'.
     */
    public static final String CREATE_ALL_POST_TABLE = "Create Table allPosts(postID integer PRIMARY KEY," +
            "title text," +
            "description text," +
            "createdOnTime text," +
            "hostID text," +
            "hostName text," +
            "hostImage text," +
            "isSaved text," +
            "postTime text," +
            "mediaCount text," +
            "mediaID text," +
            "mediaType text," +
            "mediaThumbnailURL text," +
            "mediaURL text," +
            "isMeLike text," +
            "isMeComment text," +
            "likeTotal text," +
            "commentUserImage text," +
            "commentUserName text," +
            "commentText text," +
            "other text," +
            "canAddComment integer,"+
            "seenCount text)";

    public static final String DROP_ALL_POSTS_TABLE = "DROP TABLE IF EXISTS allPosts";

    /**
     * logID is a text primary key, so INSERT_APP_LOG with a repeated logID replaces the earlier
     * entry. GET_APP_LOG reads one row and DELETE_APP_LOG removes a row by that logID, which lets
     * entries be taken out one at a time.
     */
    public static final String CREATE_APP_LOG_TABLE = "CREATE TABLE appLog(logID text PRIMARY KEY, " +
            "functionName text, className text, exception text, logName text" +
            ", lineNumber text, profileID text, instituteID text)";

    public static final String DROP_APP_LOG_TABLE = "DROP TABLE IF EXISTS appLog";

    /**
     * This table declares no primary key or unique column, so INSERT OR REPLACE never finds a
     * conflict here and always adds a row. The same notificationID inserted twice gives two rows,
     * and UPDATE_APP_NOTIFICATION_STATUS then changes both copies together.
     */
    public static final String CREATE_APP_NOTIFICATION_TABLE = "Create Table appNotification(notificationID text," +
            "userType text," +
            "id integer," +
            "name text," +
            "profileImage text," +
            "instituteName text," +
            "instituteID integer," +
            "notificationTime text," +
            "notificationType text," +
            "classID text," +
            "className text," +
            "sectionID text," +
            "sectionName text," +
            "teacherID text," +
            "teacherName text," +
            "teacherPic text," +
            "notificationTitle text," +
            "notificationDescription text," +
            "scheduleDate text," +
            "scheduleType text," +
            "changedByName text," +
            "changedByPic text," +
            "classStreamName text," +
            "status integer)";

    public static final String DROP_APP_NOTIFICATION_TABLE = "DROP TABLE IF EXISTS appNotification";

    /**
     * boardCategory has the same columns as board plus categoryName. boardID is a rowid alias, so
     * a board id can exist under only one category at a time. Inserting it again with another
     * categoryName through OR REPLACE moves the single row to that category.
     */
    public static final String CREATE_BOARD_CATEGORY_TABLE = "Create Table boardCategory(boardID integer PRIMARY KEY, description text," +
            "boardTime text,categoryName text, url text, type text, tag text, category text," +
            "isMeLike integer,isMeComment integer,likeCount integer,commentCount integer,isSeen integer," +
            "seenCount integer,isVideo integer,videoURL text,blogURL text,hindiMediaURL text,englishQuestionsTxt text," +
            "hindiQuestionsTxt text,englishOptions text,hindiOptions text,englishOptionsID text,hindiOptionsID text," +
            "boardType text,textColor text,correctOptionsID text,myAnswer text,questionID text,englishHeading text," +
            "hindiHeading text, englishHeadingFont text, hindiHeadingFont text, englishHeadingTextColor text, hindiHeadingTextColor text," +
            "englishQuestionColor text, hindiQuestionColor text, englishQuestionFont text," +
            "hindiQuestionFont text, englishOptionsFont text, hindiOptionsFont text," +
            "optionURL text)";

    public static final String DROP_BOARD_CATEGORY_TABLE = "DROP TABLE IF EXISTS boardCategory";

    /**
     * The key is resolutionConfirmationID, so one confirmationID can have several rows, one per
     * resolution. Status goes from 0 to 1 through UPDATE_BOARD_POST_MEDIA_STATUS. Rows at 1 are
     * handed out one at a time by the GET_BOARD_UNUPLOAD_* selects.
     * UPDATE_BOARD_POST_MEDIA_STATUS_TO_SYNCED sets 2 on a single resolution row.
     */
    public static final String CREATE_BOARD_POST_MEDIA_TABLE = "Create TABLE boardPostMedia(postConfirmationID text," +
            "postID integer, confirmationID text,mediaType text,mediaPath text,status integer, resolution text," +
            "resolutionConfirmationID text,subBoardID text,language text,PRIMARY KEY(resolutionConfirmationID))";

    public static final String DROP_BOARD_POST_MEDIA_TABLE = "DROP TABLE IF EXISTS boardPostMedia";

    /**
     * boardTime is text, so GET_BOARD_DETAILS and GET_MINIMUM_BOARD_TIME compare it character by
     * character. Times order correctly only when every stored value uses the same fixed-width,
     * most-significant-first format.
     */
    public static final String CREATE_BOARD_TABLE = "Create Table board(boardID integer PRIMARY KEY, description text," +
            "boardTime text,url text, type text, tag text, category text," +
            "isMeLike integer,isMeComment integer,likeCount integer,commentCount integer,isSeen integer," +
            "seenCount integer,isVideo integer,videoURL text,blogURL text,hindiMediaURL text,englishQuestionsTxt text," +
            "hindiQuestionsTxt text,englishOptions text,hindiOptions text,englishOptionsID text,hindiOptionsID text," +
            "boardType text,textColor text,correctOptionsID text,myAnswer text,questionID text,englishHeading text," +
            "hindiHeading text, englishHeadingFont text, hindiHeadingFont text, englishHeadingTextColor text, hindiHeadingTextColor text," +
            "englishQuestionColor text, hindiQuestionColor text, englishQuestionFont text," +
            "hindiQuestionFont text, englishOptionsFont text, hindiOptionsFont text," +
            "optionURL text)";

    public static final String DROP_BOARD_TABLE = "DROP TABLE IF EXISTS board";

    /**
     * teacherNames has no declared type, so SQLite gives it no affinity and stores each value
     * exactly as bound. The key (classID,sectionID,instituteID) keeps one row per section per
     * institute, and re-inserting a section replaces its earlier row.
     */
    public static final String CREATE_CLASS_DETAILS_TABLE = "Create TABLE classDetails(instituteID integer,classID integer," +
            "className text,sectionID integer, sectionName text,teacherNames,SectionLastUpdatedOn text" +
            ",ClassLastUpdatedOn text,streamID text,streamName text,studentCount integer, " +
            "PRIMARY KEY(classID,sectionID,instituteID))";

    public static final String DROP_CLASS_DETAILS_TABLE = "DROP TABLE IF EXISTS classDetails";

    /**
     * Status goes from 0 to 1 when UPDATE_EMAIL_ATTACHMENT_CONFIRMATION_ID ties every Status 0 row
     * of the institute to one email confirmation ID. GET_UNSAVED_EMAIL_ATTACHMENTS then takes one
     * Status 1 row whose emailID is neither -1 nor empty. UPDATE_EMAIL_ATTACHMENT_ID stores the
     * returned attachmentID and sets Status 2. DELETE_EMAIL_ATTACHMENTS removes rows still at 0.
     * SQLite column names ignore case, so Status and status name the same column.
     */
    public static final String CREATE_EMAIL_ATTACHMENT_TABLE = "Create TABLE emailAttachment(instituteID integer," +
            "attachmentID text,attachmentConfirmationID text,emailID integer,attachmentPath text,emailConfirmationID" +
            " text,attachmentType integer,Status integer,attachmentURL text,attachmentExtension text, " +
            "PRIMARY KEY(attachmentConfirmationID,instituteID))";

    public static final String DROP_EMAIL_ATTACHMENT_TABLE = "DROP TABLE IF EXISTS emailAttachment";

    /**
     * draftSent separates two kinds of row in this one table: GET_EMAIL_DRAFT_LOWEST_DATETIME
     * filters on 'Draft' and GET_EMAIL_OUTBOX_LOWEST_DATETIME filters on 'sent'. A plain =
     * comparison uses binary collation, so the stored text must match those spellings exactly,
     * including case.
     */
    public static final String CREATE_EMAIL_DRAFT_TABLE = "CREATE TABLE emailDraft(userID integer,mailID integer," +
            "instituteID integer,toID text,toName text,toEmail text,toImage text,ccID text," +
            "ccName text,ccEmail text,ccImage text,bccID text,bccName text,bccEmail text," +
            "bccImage text,subject text,description text,emailDateTime text,isAttachment integer,isFavorite integer,draftSent text, " +
            "PRIMARY KEY(userID,mailID,instituteID))";

    public static final String DROP_EMAIL_DRAFT_TABLE = "DROP TABLE IF EXISTS emailDraft";


    /**
     * Keyed by (userID,mailID) with no instituteID, unlike emailInbox and emailDraft. The same
     * mail number for one user from two institutes therefore maps to a single row.
     */
    public static final String CREATE_EMAIL_FAVORITE_TABLE = "CREATE TABLE emailFavorite(userID integer,mailID integer," +
            "senderID integer,senderName text,senderEmail text,senderImage text,ccID integer,ccName text," +
            "ccEmail text,ccImage text,subject text,description text,emailDateTime text,isAttachment integer, " +
            "PRIMARY KEY(userID,mailID))";

    /**
     * The three-column key keeps one row per user, mail and institute. GET_EMAIL_INBOX_DATA sorts
     * emailDateTime as text, so the result is newest first only when the stored format sorts
     * lexically.
     */
    public static final String CREATE_EMAIL_INBOX_TABLE = "CREATE TABLE emailInbox(userID integer,mailID integer," +
            "instituteID integer,senderID integer,senderName text,senderEmail text,senderImage text,toID text," +
            "toName text,toEmail text,toImage text,ccID text,ccName text,ccEmail text," +
            "ccImage text,subject text,description text,emailDateTime text,isAttachment integer,isFavorite integer, " +
            "PRIMARY KEY(userID,mailID,instituteID))";

    public static final String DROP_EMAIL_INBOX_TABLE = "DROP TABLE IF EXISTS emailInbox";

    /**
     * downloadStatus and localPathID track a local copy of each media item.
     * UPDATE_EVENT_ALL_USER_MEDIA_STATUS_AND_PATHID records both by mediaID.
     * UPDATE_EVENT_ALL_USER_MEDIA_STATUS_AND_PATH later changes the status by localPathID.
     * UPDATE_EVENT_ALL_USER_MEDIA_STATUS_TO_FAIL turns every row at 1 back to 0, across all media.
     */
    public static final String CREATE_EVENT_ALL_USER_MEDIA = "Create TABLE eventAllUserMedia(eventID integer," +
            "mediaID integer,thumbnailURL text,mainURL text,mediaTime text,mediaType text,commentUserName text," +
            "commentUserImage text,commentTime text,commentText text,isMeComment integer,isMeLike integer," +
            "isAlbumVisible integer,ownerID integer,ownerName text,ownerImage text,instituteID integer," +
            "description text,likeTotal text,commentTotal text,mediaLocalPath text,downloadStatus integer," +
            "localPathID text, PRIMARY KEY(mediaID,instituteID))";

    public static final String DROP_EVENT_ALL_USER_MEDIA_TABLE = "DROP TABLE IF EXISTS eventAllUserMedia";

    /**
     * A single integer column named in a PRIMARY KEY(...) table constraint still becomes the rowid
     * alias in SQLite, so categoryID behaves like eventID in allEvents. Re-inserting a category id
     * replaces its name.
     */
    public static final String CREATE_EVENT_CATEGORY_TABLE = "Create TABLE eventCategory(categoryID integer," +
            "categoryName text, PRIMARY KEY(categoryID))";

    public static final String DROP_EVENT_CATEGORY_TABLE = "DROP TABLE IF EXISTS eventCategory";

    /**
     * isSelected holds 0 or 1 for each section. The CHECK_IS_EVENT_*_IS_SELECTED selects look for
     * rows still at 0, so an empty result from them means every section in their scope is
     * selected.
     */
    public static final String CREATE_EVENT_CLASS_DETAILS_TABLE = "Create TABLE eventClassDetails(instituteID integer," +
            "classID integer,className text,sectionID integer, sectionName text,isSelected integer, " +
            "PRIMARY KEY(classID,sectionID,instituteID))";

    public static final String DROP_EVENT_CLASS_DETAILS_TABLE = "DROP TABLE IF EXISTS eventClassDetails";

    /**
     * A cover image row inserted with eventID -1 has no event yet. UPDATE_EVENT_COVE_IMAGE_EVENTID
     * gives every such row of the institute the real id. GET_UNSAVED_EVENT_COVER_IMAGE picks one
     * row whose id is no longer -1. DELETE_UNSAVED_EVENT_COVER_IMAGE discards the rows still at
     * -1.
     */
    public static final String CREATE_EVENT_COVER_IMAGE_TABLE = "Create TABLE eventCoverImage(instituteID integer,attachmentConfirmationID text," +
            "eventID integer,attachmentPath text, " +
            "PRIMARY KEY(attachmentConfirmationID,instituteID))";

    public static final String DROP_EVENT_COVER_IMAGE_TABLE = "DROP TABLE IF EXISTS eventCoverImage";

    /**
     * The status column moves through three numbers. UPDATE_EVENT_MEDIA_STATUS turns an album's 0
     * rows into 1. GET_UNUPLOAD_EVENT_MEDIA hands out one row at 1.
     * UPDATE_EVENT_MEDIA_STATUS_TO_SYNCED sets 2 by confirmationID. UPDATE_EVENT_ALL_MEDIA_STATUS
     * turns every 2 back into 1. DELETE_EVENT_MEDIA removes only rows still at 0.
     */
    public static final String CREATE_EVENT_MEDIA_TABLE = "Create TABLE eventMedia(instituteID integer,eventID integer, " +
            "userID integer,userType text,confirmationID text,mediaType text,mediaPath text,albumID text," +
            "mediaDescription text,status integer,mediaSyncTime text, PRIMARY KEY(confirmationID))";

    public static final String DROP_EVENT_MEDIA_TABLE = "DROP TABLE IF EXISTS eventMedia";

    /**
     * mediaUserID is the rowid alias, so a user appears once whatever the eventID. Rows at status
     * 0 form a queue: GET_EVENT_MEDIA_USERID returns one of them, and UPDATE_EVENT_MEDIA_USERS
     * marks it 1 so the next read returns a different user. When no row is left at 0, the select
     * returns nothing.
     */
    public static final String CREATE_EVENT_MEDIA_USERS_TABLE = "Create Table eventMediaUsers (eventID integer," +
            "mediaUserID integer PRIMARY KEY," +
            "mediaUserName text," +
            "mediaUserImage text," +
            "status integer)";

    public static final String DROP_EVENT_MEDIA_USER_MEDIA_TABLE = "DROP TABLE IF EXISTS eventMediaUsers";

    /**
     * Key (mediaID,instituteID). Because mediaID has integer affinity,
     * GET_MEDIA_ID_FROM_EVENT_MEDIA orders it numerically, so 10 sorts above 9.
     */
    public static final String CREATE_EVENT_MEDIA_WITH_SELECTED_USER_TABLE = "Create TABLE eventMediaDetailsWithSelectedUser(instituteID integer," +
            "mediaID integer,url text,thumbnailURL text, mediaType text,isMeLike integer,isMeComment integer,commentUserName text," +
            "commentUserImage text,commentTotal text,likeTotal text,description text,mediaUploadTime text, " +
            "PRIMARY KEY(mediaID,instituteID))";

    public static final String DROP_EVENT_MEDIA_WITH_SELECTED_USER_TABLE = "DROP TABLE IF EXISTS eventMediaDetailsWithSelectedUser";

    /**
     * mediaID is the rowid alias. UPDATE_FEEDBACK_MEDIA_LOCAL_PATH_DETAILS sets status 2 together
     * with the local path, and UPDATE_FEEDBACK_MEDIA_DETAILS fills mediaServerPath separately.
     */
    public static final String CREATE_FEEDBACK_MEDIA_DETAILS_TABLE = "Create TABLE feedbackMediaDetails(mediaID integer PRIMARY KEY," +
            "feedbackID integer,mediaLocalPath text,mediaServerPath text,status integer,localID text)";

    /**
     * The status column moves through three numbers. UPDATE_FEEDBACK_MEDIA_STATUS turns a
     * feedback's 0 rows into 1. GET_FEEDBACK_UNUPLOADED_MEDIA hands out one row at 1.
     * UPDATE_FEEDBACK_MEDIA_STATUS_TO_SYNCED sets 2, and GET_FEEDBACK_FAILED_MEDIA reads the rows
     * at 2. UPDATE_FEEDBACK_MEDIA_ID fills feedbackID for every row sharing a
     * feedbackConfirmationID.
     */
    public static final String CREATE_FEEDBACK_MEDIA_TABLE = "Create TABLE feedbackMedia(instituteID integer,feedbackConfirmationID text," +
            "feedbackID integer, confirmationID text,mediaType text,mediaPath text,status integer,mediaSyncTime text, PRIMARY KEY(confirmationID))";

    /**
     * Maps a pdfURL to a local mediaPath. The URL is the key, so storing a new path for the same
     * URL replaces the old one. GET_FEES_RECEIPT_DETAILS finds the row only by an exact string
     * match on the URL.
     */
    public static final String CREATE_FEES_RECEIPT_DETAILS_TABLE = "Create Table feesReceipt(pdfURL text PRIMARY KEY," +
            "mediaPath text)";

    /**
     * Keyed by (homeworkConfirmationID,instituteID), so one confirmation ID holds a single pending
     * homework per institute.
     */
    public static final String CREATE_HOMEWORK_STORE_AND_FORWARD_TABLE = "Create TABLE homeworkStoreAndForward(instituteID integer,homeworkConfirmationID text,subjectID integer" +
            ",date text,dueDate text,classID integer,sectionID integer,teacherID integer,isFileAttached integer" +
            ",title text,description text,homeworkID integer, PRIMARY KEY(homeworkConfirmationID,instituteID))";

    public static final String DROP_HOMEWORK_STORE_AND_FORWARD_TABLE = "DROP TABLE IF EXISTS homeworkStoreAndForward";

    /**
     * holidayDate is text, so GET_INSTITUTE_HOLIDAY's >= and <= range works only when stored dates
     * sort lexically in date order, for example year first with zero-padded month and day. The key
     * allows one entry per date per institute.
     */
    public static final String CREATE_INSTITUTE_HOLIDAY_TABLE = "Create Table instituteHoliday(holidayDate text," +
            "holidayName text," +
            "comment text," +
            "instituteID integer," +
            "status integer, PRIMARY KEY(holidayDate,instituteID))";

    public static final String DROP_INSTITUTE_HOLIDAY_TABLE = "DROP TABLE IF EXISTS instituteHoliday";

    /**
     * In SQLite any declared type containing FLOA gives REAL affinity, so the Float and FLOAT
     * columns store numbers as floating point. latitude and longitude, by contrast, are text.
     */
    public static final String CREATE_LOCATION_TABLE = "CREATE TABLE Location(locationID text,instituteID integer, " +
            "latitude text,longitude text, altitude Float, accuracy FLOAT, trackTime text, speed FLOAT, provider text, " +
            "batteryLevel Float, heading Float, PRIMARY KEY(locationID,instituteID)) ";

    public static final String DROP_LOCATION_TABLE = "DROP TABLE IF EXISTS Location";

    /**
     * The key (id,type,instituteID) lets one person id hold several rows, one per role per
     * institute. The role lists in the GET_*LOGIN* selects filter on the type column.
     */
    public static final String CREATE_LOGIN_TABLE = "Create Table login(id integer,type text,email text,contactNo text,image text," +
            "adharCardNumber text,name text,instituteID integer,instituteName text,instituteAddress text," +
            "instituteImage text,classID text,className text,sectionID text,sectionName text," +
            "isTracking text,attendanceType text,imagePath text, PRIMARY KEY(id,type,instituteID))";

    public static final String DROP_LOGIN_TABLE = "DROP TABLE IF EXISTS login";

    /**
     * confirmationID is the text key. UPDATE_MEDIA_COMMENT fills commentID for a confirmation ID
     * that was stored first with INSERT_MEDIA_COMMENT_DETAILS.
     */
    public static final String CREATE_MEDIA_COMMENT_ID_TABLE = "Create Table mediaComment(confirmationID text PRIMARY KEY," +
            "commentID integer, type text)";

    public static final String DROP_MEDIA_COMMENT_TABLE = "DROP TABLE IF EXISTS mediaComment";

    /**
     * Same shape as feesReceipt and syllabus: a URL key mapped to a local path and a media type,
     * so a new path replaces the old one for the same URL.
     */
    public static final String CREATE_MONETISE_DETAILS_TABLE = "Create Table monetiseDetails(mediaURL text PRIMARY KEY," +
            "mediaPath text,mediaType text)";

    /**
     * Key (attachmentID,instituteID). notificationID is not part of the key, so an attachment id
     * re-inserted under another notification moves to it.
     */
    public static final String CREATE_NOTIFICATION_ATTACHMENT_TABLE = "Create TABLE notificationAttachment(instituteID integer,attachmentID integer," +
            "notificationID integer,attachmentURL text, attachmentPath text,attachmentDesc text,attachmentType text, PRIMARY KEY(attachmentID,instituteID))";

    /**
     * mediaID is declared text. Selects here compare it with unquoted numbers, and SQLite then
     * applies text affinity to the number, so mediaID=12 matches a stored '12'. status and
     * mediaLocalID record the progress of a local download of each post media item.
     */
    public static final String CREATE_POST_MEDIA_DOWNLOAD_PROCESS_TABLE = "Create TABLE postMediaDownloadProcess(mediaID text PRIMARY KEY," +
            "postID integer,thumbnailURL text,url text,mediaType text,mediaPath text,status integer," +
            "mediaLocalPath text,mediaLocalID text,isMeLike integer,isMeComment integer,likeTotal integer,mediaTime text)";

    public static final String DROP_POST_MEDIA_DOWNLOAD_PROCESS_TABLE = "DROP TABLE IF EXISTS postMediaDownloadProcess";

    /**
     * The status column moves through three numbers. UPDATE_POST_MEDIA_STATUS turns a post's 0
     * rows into 1. GET_UNUPLOAD_POST_MEDIA hands out one row at 1.
     * UPDATE_POST_MEDIA_STATUS_TO_SYNCED sets 2. UPDATE_POST_ALL_MEDIA_STATUS turns every 2 back
     * into 1. Unlike eventMedia, the selects and updates here do not filter by instituteID.
     */
    public static final String CREATE_POST_MEDIA_TABLE = "Create TABLE postMedia(instituteID integer,postConfirmationID text," +
            "postID integer, userID integer,userType text,confirmationID text,mediaType text,mediaPath text,albumID text," +
            "mediaDescription text,status integer,mediaSyncTime text, PRIMARY KEY(confirmationID))";

    public static final String DROP_POST_MEDIA_TABLE = "DROP TABLE IF EXISTS postMedia";

    /**
     * The key is (addressTagName,instituteID), not addressTagID. Saving a new address under an
     * existing tag name replaces the earlier address for that institute.
     */
    public static final String CREATE_RECENT_SEARCH_ADDRESS_TABLE = "CREATE TABLE recentSearchAddress(addressTagID text,addressTagName text" +
            ",address text,instituteID integer,createdOn text, PRIMARY KEY(addressTagName,instituteID)) ";

    public static final String DROP_RECENT_SEARCH_ADDRESS_TABLE = "DROP TABLE IF EXISTS recentSearchAddress";

    /**
     * Holds one row per reminder ID per institute, with one text column for each weekday.
     */
    public static final String CREATE_REMINDER_DAYS_OF_WEEK_TABLE = "Create Table reminderDaysOfWeek(instituteID integer,ID INTEGER, " +
            "SUNDAY TEXT, MONDAY TEXT, TUESDAY TEXT, WEDNESDAY TEXT, THURSDAY TEXT, FRIDAY TEXT, SATURDAY TEXT, " +
            "PRIMARY KEY(ID,instituteID))";

    public static final String DROP_REMINDER_DAYS_OF_WEEK_TABLE = "DROP TABLE IF EXISTS reminderDaysOfWeek";

    /**
     * DATE_AND_TIME and INTERVAL are integers, while notificationDate and notificationTime are
     * text. GET_REMINDER_DETAILS_OF_PARTICULAR_DATE matches notificationDate by exact text.
     */
    public static final String CREATE_REMINDER_NOTIFICATION_TABLE = "Create Table reminderNotification(instituteID integer,ID INTEGER " +
            ", TITLE TEXT, CONTENT TEXT, DATE_AND_TIME INTEGER, REPEAT_TYPE INTEGER, " +
            "FOREVER TEXT, NUMBER_TO_SHOW INTEGER, NUMBER_SHOWN INTEGER, " +
            "ICON TEXT, COLOUR TEXT, INTERVAL INTEGER,notificationDate text,notificationTime text, PRIMARY KEY(ID,instituteID))";

    public static final String DROP_REMINDER_NOTIFICATION_TABLE = "DROP TABLE IF EXISTS reminderNotification";

    /**
     * minimumPercentage and maxPercentage are REAL. GET_RESULT_GRADE_TYPE picks a grade by range,
     * so each institute's bands are expected not to overlap.
     */
    public static final String CREATE_RESULT_GRADE_TYPE_TABLE = "Create Table resultGrade(instituteID integer,gradeID integer," +
            "gradeName text,minimumPercentage REAL,maxPercentage REAL,lastSyncedOn text,remark text, PRIMARY KEY(gradeID,instituteID))";

    public static final String DROP_RESULT_GRADE_TYPE_TABLE = "DROP TABLE IF EXISTS resultGrade";

    /**
     * isFavorite is an integer flag. GET_ROUTE_DETAILS filters on it with an IN list, and the two
     * update statements change it for one route or for every route of an institute.
     */
    public static final String CREATE_ROUTE_DETAILS_TABLE = "Create TABLE routeDetails(instituteID integer,routeID integer," +
            "routeNumber text,routeName text,routeStartLocation text,routeEndLocation text," +
            "routeStartAddress text,routeEndAddress text,routeWayPoints text,routeWayPointsName text" +
            ",routeWayPointsTime text,busID integer,busName text,busType text" +
            ",busNo text,busCapacity integer,busDescription text,driverID integer" +
            ",driverName text,driverImage text,driverContactNumber text" +
            ",driverAddress text,busStaffID integer,busStaffName text,busStaffImage text" +
            ",busStaffContactNumber text,busStaffAddress text,isFavorite integer,startTime text,endTime text, " +
            "PRIMARY KEY(routeID,instituteID))";

    public static final String DROP_ROUTE_DETAILS_TABLE = "DROP TABLE IF EXISTS routeDetails";


    /**
     * An empty confirmationID marks rows not yet stamped. UPDATE_STUDENT_ATTENDANCE_DATA stamps
     * them all at once. Because confirmationID is part of the key, each student appears once per
     * confirmation ID per institute.
     */
    public static final String CREATE_STUDENT_ATTENDANCE_TABLE = "Create TABLE studentAttendance(instituteID integer,studentID integer" +
            ",studentName text,studentPic text,attendanceStatus integer,confirmationID text" +
            ",subjectID text,classID text,sectionID text,attendanceDate text,className text" +
            ",sectionName text,subjectName text,PRIMARY KEY(studentID,confirmationID,instituteID))";

    public static final String DROP_STUDENT_ATTENDANCE_TABLE = "DROP TABLE IF EXISTS studentAttendance";

    /**
     * Key (attachmentID,instituteID). UPDATE_STUDENT_HOMEWORK_ATTACHMENT later fills
     * attachmentPath for a row first inserted with its URL.
     */
    public static final String CREATE_STUDENT_HOMEWORK_ATTACHMENT_TABLE = "Create TABLE studentHomeworkAttachment(instituteID integer,attachmentID integer " +
            ",homeworkID integer,attachmentURL text, attachmentPath text,attachmentDesc text,attachmentType text" +
            ",fileExtension text,videosThumb text, PRIMARY KEY(attachmentID,instituteID))";

    public static final String DROP_STUDENT_HOMEWORK_ATTACHMENT_TABLE = "DROP TABLE IF EXISTS studentHomeworkAttachment";

    /**
     * isSeen and seenCount are text, unlike the integer flags in other tables. Comparisons on them
     * are therefore between strings.
     */
    public static final String CREATE_STUDENT_HOMEWORK_TABLE = "Create TABLE studentHomework(instituteID integer," +
            "homeworkID integer,startDate text," +
            "subject text,teacherName text, dueDate text" +
            ",title text,description text" +
            ",teacherImage text,classID text,sectionID text," +
            "isFileAttached integer,isSeen text,seenCount text, " +
            "PRIMARY KEY(homeworkID,instituteID))";

    public static final String DROP_STUDENT_HOMEWORK_TABLE = "DROP TABLE IF EXISTS studentHomework";

    /**
     * The status column separates results: UPDATE_STUDENT_RESULT sets every row of a confirmation
     * ID to 1. DELETE_STUDENT_RESULT removes the rows still at 0 and DELETE_STUDENT_SAVED_RESULT
     * removes those at 1.
     */
    public static final String CREATE_STUDENT_RESULT_TABLE = "Create TABLE studentResult(instituteID integer," +
            "studentID integer,studentName text,studentPic text,obtainedMarks text," +
            "examDate text,subjectID text,subjectName text" +
            ",classID text,className text,sectionID text,sectionName text" +
            ",maxMarks text,resultTypeID text,resultTypeName text" +
            ",confirmationID text,status integer,grade text, " +
            "PRIMARY KEY(studentID,confirmationID,instituteID))";

    public static final String DROP_STUDENT_RESULT_TABLE = "DROP TABLE IF EXISTS studentResult";

    /**
     * Key (PeriodID,dayDate,instituteID), so each period of each day has one row. The updated*
     * columns sit beside the original teacher and subject columns on that same row.
     */
    public static final String CREATE_STUDENT_SCHEDULE_TABLE = "CREATE TABLE studentSchedule(instituteID integer,timeTableID text,ScheduleYearlyID text," +
            "DayID integer,dayName text,teacherName text,subjectName text,updatedTeacherName text," +
            "updatedSubjectName text,PeriodID text,PeriodStartTime text,PeriodEndTime text," +
            "TeacherID text,SubjectID text,dayDate text," +
            "updatedTeacherID text,updatedSubjectID text,teacherImage text,updatedTeacherImage text, " +
            "PRIMARY KEY(PeriodID,dayDate,instituteID)) ";

    public static final String DROP_STUDENT_SCHEDULE_TABLE = "DROP TABLE IF EXISTS studentSchedule";

    /**
     * The key uses subjectName rather than subjectID, so two subjects with the same name on one
     * day share a row.
     */
    public static final String CREATE_STUDENT_SUBJECT_ATTENDANCE_TABLE = "Create TABLE studentSubjectAttendance(instituteID integer,dayID text," +
            "subjectID integer,subjectName text,status integer,takenByID text," +
            "takenByName text,takenByImage text, PRIMARY KEY(dayID,subjectName,instituteID))";

    public static final String DROP_STUDENT_SUBJECT_ATTENDANCE_TABLE = "DROP TABLE IF EXISTS studentSubjectAttendance";

    /**
     * Key (studentID,instituteID). Re-inserting a student with another class or section moves that
     * one row.
     */
    public static final String CREATE_STUDENT_TABLE = "Create TABLE student(instituteID integer,studentID integer,studentName text,studentPic text,classID integer" +
            ", className text,sectionID integer,sectionName text,studentLastUpdatedOn text,streamName text" +
            ", PRIMARY KEY(studentID,instituteID))";

    public static final String DROP_STUDENT_TABLE = "DROP TABLE IF EXISTS student";

    /**
     * One row per subject per section per institute. The same subjectID can appear under many
     * sections.
     */
    public static final String CREATE_SUBJECT_DETAILS_TABLE = "Create TABLE subjectDetails(instituteID integer," +
            "subjectID integer,subjectName text,classID integer,className text,sectionID integer" +
            ",sectionName text,subjectLastUpdatedOn text, " +
            "PRIMARY KEY(subjectID,classID,sectionID,instituteID))";

    public static final String DROP_SUBJECT_DETAILS_TABLE = "DROP TABLE IF EXISTS subjectDetails";


    /**
     * subBoardID is the text key. DELETE_UNSAVED_SUB_BOARD_DETAILS removes rows whose tag is the
     * empty string.
     */
    public static final String CREATE_SUB_BOARD_TABLE = "Create TABLE subBoard(subBoardID text PRIMARY KEY," +
            "boardID text,subBoardName text" +
            ",description text,tag text,isEveryOneView integer,isStaffMemeberView integer," +
            "isAllStudentView integer,isOwnerView integer" +
            ", category text,searchKeyword text,blogURL text)";

    public static final String DROP_BOARD_SUB_BOARD_TABLE = "DROP TABLE IF EXISTS subBoard";

    public static final String CREATE_SYLLABUS_DETAILS_TABLE = "Create Table syllabus(mediaURL text PRIMARY KEY," +
            "mediaPath text,mediaType text)";

    /**
     * Key (dayID,subjectID,classID,sectionID,instituteID): one attendance status per subject per
     * section per day.
     */
    public static final String CREATE_TEACHER_CLASS_SECTION_SUBJECT_ATTENDANCE_TABLE = "Create TABLE teacherClassSectionSubjectAttendance(instituteID integer," +
            "dayID text,subjectID integer,subjectName text,status integer,classID integer" +
            ",className text,sectionID integer,sectionName text, " +
            "PRIMARY KEY(dayID,subjectID,classID,sectionID,instituteID))";

    public static final String DROP_TEACHER_CLASS_SECTION_SUBJECT_ATTENDANCE_TABLE = "DROP TABLE IF EXISTS teacherClassSectionSubjectAttendance";

    /**
     * PicPath is part of the key, so the same teacher with a different PicPath is a separate row.
     * Rows with a NULL PicPath never conflict, because SQLite allows NULL in a non-integer primary
     * key and treats NULLs as distinct.
     */
    public static final String CREATE_TEACHER_DETAILS_TABLE = "Create TABLE teacherDetails(instituteID integer,teacherID integer," +
            "teacherName text,teacherPicURL text, PicPath text,subjects text,teacherLastUpdatedOn text, " +
            "PRIMARY KEY(teacherID,PicPath,instituteID))";

    public static final String DROP_TEACHER_DETAILS_TABLE = "DROP TABLE IF EXISTS teacherDetails";

    /**
     * Status goes from 0 to 1 when UPDATE_TEACHER_HOMEWORK_ATTACHMENT_HOMEWORK_CONFIRMATION_ID
     * ties all Status 0 rows to a homework. GET_UNSAVED_HOMEWORK_ATTACHMENTS hands out one row at
     * 1. UPDATE_TEACHER_HOMEWORK_ATTACHMENT_ID sets 2,
     * UPDATE_TEACHER_HOMEWORK_ATTACHMENT_LOADING_STATUS sets 3,
     * GET_TEACHER_HOMEWORK_ATTACHMENT_FAILED_MEDIA reads 3, and
     * UPDATE_TEACHER_HOMEWORK_ATTACHMENT_MEDIA_STATUS_TO_RESYNCED returns a row to 1.
     */
    public static final String CREATE_TEACHER_HOMEWORK_ATTACHMENT_TABLE = "Create TABLE teacherHomeworkAttachment(instituteID " +
            "integer,attachmentID text,attachmentConfirmationID text," +
            "homeworkID integer,attachmentPath text,homeworkConfirmationID text" +
            ",attachmentType integer,Status integer,attachmentURL text" +
            ",attachmentExtension text,syncTime text," +
            "thumbnailURL text, PRIMARY KEY(attachmentConfirmationID,instituteID))";

    public static final String DROP_TEACHER_HOMEWORK_ATTACHMENT_TABLE = "DROP TABLE IF EXISTS teacherHomeworkAttachment";

    /**
     * status 0 marks homework not yet sent. GET_UNSYNCED_HOMEWORK returns one such row, and
     * UPDATE_TEACHER_HOMEWORK_ID stores the returned homeworkID with status 1.
     */
    public static final String CREATE_TEACHER_HOMEWORK_TABLE = "Create TABLE teacherHomework(instituteID integer," +
            "homeworkConfirmationID text,homeworkID integer" +
            ",subjectID integer,classID integer,className text,sectionID integer" +
            ",sectionName text,startDate text,subject text, dueDate text" +
            ",title text,description text,isFileAttached integer" +
            ",homeworkGivenDate text,status integer,teacherID integer," +
            "seenCount text, PRIMARY KEY(homeworkConfirmationID,instituteID))";

    public static final String DROP_TEACHER_HOMEWORK_TABLE = "DROP TABLE IF EXISTS teacherHomework";

    /**
     * Same key as studentSchedule, with class, section and stream columns in place of the teacher
     * columns.
     */
    public static final String CREATE_TEACHER_SCHEDULE_TABLE = "CREATE TABLE teacherSchedule(instituteID integer,timeTableID text,ScheduleYearlyID text,DayID integer,dayName text" +
            ",subjectName text,updatedClassName text,updatedSubjectName text,PeriodID text,PeriodStartTime text" +
            ",PeriodEndTime text,SubjectID text,dayDate text,updatedClassID text" +
            ",updatedSubjectID text,classID text,sectionID text,sectionName text,className text,updatedSectionID text" +
            ",updatedSectionName text, streamName text,updatedStreamName text, " +
            "PRIMARY KEY(PeriodID,dayDate,instituteID)) ";

    public static final String DROP_TEACHER_SCHEDULE_TABLE = "DROP TABLE IF EXISTS teacherSchedule";

    /**
     * One row per vehicle per institute, so each insert replaces the previous position of that
     * vehicle.
     */
    public static final String CREATE_VEHICLE_LAST_LOCATION_TABLE = "CREATE TABLE vehicleLastLocation(vehicleID integer,latitude text," +
            "longitude text,instituteID integer, PRIMARY KEY(vehicleID,instituteID))";

    public static final String DROP_VEHICLE_LAST_LOCATION_TABLE = "DROP TABLE IF EXISTS vehicleLastLocation";

    /**
     * isActive is text. GET_WEEK_HOLIDAY compares it with the number 0, and SQLite applies the
     * column's text affinity to that number, so a stored '0' matches.
     */
    public static final String CREATE_WEEK_HOLIDAY_TABLE = "Create Table weekHoliday(dayNameId text," +
            "dayName text," +
            "isActive text," +
            "instituteID integer," +
            "status integer, PRIMARY KEY(dayNameId,instituteID))";

    public static final String DROP_WEEK_HOLIDAY_TABLE = "DROP TABLE IF EXISTS weekHoliday";




    /* INSERT TABLE QUERY */

    public static final String INSERT_ALL_EVENT_TABLE = "insert OR REPLACE into allEvents(eventID,title,description,latitude,longitude," +
            "address,startTime,endTime,categoryID,createdOnTime,coverImage,isMedia,interestedCount,goingCount," +
            "meInterested,meGoing,hostID,hostName,hostPic,isSaved,eventTime,coHost,ticketDetails,canAddAlbum,canAddComment) ";

    /**
     * Like every insert constant, this one stops after the column list. The caller appends
     * VALUES(...) or a select whose items follow this list's order, not the table's. OR REPLACE
     * deletes a conflicting row before inserting, so a column left out of the list becomes NULL on
     * the replacing row instead of keeping its old value.
     */
    public static final String INSERT_ALL_NOTICE_TABLE = "insert OR REPLACE into allNotice(noticeID ,title ,description ,createdOnTime ,hostID " +
            ",hostName ,hostPic ,isSaved ,noticeTime,isSeen,seenCount) ";

    /**
     * Lists 23 columns in table order, so the appended values line up with the CREATE statement
     * field for field.
     */
    public static final String INSERT_ALL_POSTS_TABLE = "insert OR REPLACE into allPosts(postID ,title ,description ,createdOnTime ,hostID " +
            ",hostName ,hostImage ,isSaved ,postTime ,mediaCount ,mediaID ,mediaType" +
            ",mediaThumbnailURL ,mediaURL ,isMeLike ,isMeComment ,likeTotal" +
            " ,commentUserImage ,commentUserName ,commentText ,other,canAddComment,seenCount)";

    /**
     * A repeated logID replaces the earlier log row, because logID is the key.
     */
    public static final String INSERT_APP_LOG = "insert OR REPLACE into appLog(logID, functionName, className" +
            ", exception, logName, lineNumber , profileID, instituteID)";

    /**
     * appNotification has no key, so this always appends a row, even for a notificationID already
     * present.
     */
    public static final String INSERT_APP_NOTIFICATION_TABLE = "insert OR REPLACE into appNotification(notificationID " +
            ",userType,id ,name ,profileImage ,instituteName ,instituteID ," +
            "notificationTime ,notificationType ,classID ,className ,sectionID ," +
            "sectionName,teacherID ,teacherName,teacherPic,notificationTitle " +
            ",notificationDescription,scheduleDate,scheduleType,changedByName," +
            "changedByPic,classStreamName,status)";

    /**
     * tag and category are not listed, so a boardCategory row replaced through this insert has
     * NULL in both columns afterwards.
     */
    public static final String INSERT_BOARD_CATEGORY_DETAILS = "insert OR REPLACE into boardCategory(boardID, description" +
            ",boardTime,categoryName, url, type,isMeLike,isMeComment " +
            ",likeCount ,commentCount ,isSeen ,seenCount ,isVideo ,videoURL" +
            ",blogURL,hindiMediaURL,englishQuestionsTxt " +
            ",hindiQuestionsTxt ,englishOptions ,hindiOptions " +
            ",englishOptionsID,hindiOptionsID,boardType,textColor,correctOptionsID" +
            ",myAnswer,questionID,englishHeading,hindiHeading, englishHeadingFont, hindiHeadingFont, englishHeadingTextColor" +
            ", hindiHeadingTextColor,englishQuestionColor, hindiQuestionColor, englishQuestionFont" +
            ",hindiQuestionFont, englishOptionsFont, hindiOptionsFont ,optionURL)";

    /**
     * As with the boardCategory insert, tag and category are absent here. Replacing a board row
     * clears them.
     */
    public static final String INSERT_BOARD_DETAILS = "insert OR REPLACE into board(boardID, description" +
            ", boardTime, url, type, isMeLike ,isMeComment ,likeCount" +
            ", commentCount ,isSeen ,seenCount,isVideo,videoURL" +
            ",blogURL,hindiMediaURL,englishQuestionsTxt " +
            ",hindiQuestionsTxt ,englishOptions ,hindiOptions " +
            ",englishOptionsID ,hindiOptionsID ,boardType " +
            ",textColor ,correctOptionsID ,myAnswer" +
            ",questionID,englishHeading ,hindiHeading , englishHeadingFont , hindiHeadingFont" +
            " , englishHeadingTextColor , hindiHeadingTextColor ,englishQuestionColor" +
            " , hindiQuestionColor , englishQuestionFont ,hindiQuestionFont" +
            " , englishOptionsFont , hindiOptionsFont,optionURL)";

    /**
     * Conflicts are decided by resolutionConfirmationID. Re-inserting the same resolution row
     * resets its status to whatever value is supplied.
     */
    public static final String INSERT_BOARD_POST_MEDIA = "insert OR REPLACE into boardPostMedia(postConfirmationID " +
            ",postID ,confirmationID ,mediaType ,mediaPath ,status,resolution,resolutionConfirmationID,subBoardID,language)";

    /**
     * ClassLastUpdatedOn is listed before SectionLastUpdatedOn, the reverse of the table
     * definition. Values must follow this list, or the two timestamps are swapped.
     */
    public static final String INSERT_CLASS_DETAILS_TABLE = "insert OR REPLACE into classDetails(instituteID,classID," +
            "className,sectionID, sectionName,teacherNames,ClassLastUpdatedOn,SectionLastUpdatedOn" +
            ",streamID,streamName,studentCount) ";

    /**
     * All ten attachment columns are listed, so a replaced row keeps nothing from the old one.
     */
    public static final String INSERT_EMAIL_ATTACHMENTS_TABLE = "insert OR REPLACE into emailAttachment(instituteID,attachmentID" +
            ",attachmentConfirmationID,emailID,attachmentPath,emailConfirmationID" +
            ",attachmentType,Status,attachmentURL,attachmentExtension) ";

    /**
     * draftSent is included, so the caller decides per row whether it is filed as a draft or as a
     * sent mail.
     */
    public static final String INSERT_EMAIL_DRAFT_TABLE = "insert OR REPLACE into emailDraft(userID ,mailID ,instituteID" +
            ",toID ,toName ,toEmail,toImage ,ccID ,ccName ,ccEmail ,ccImage" +
            " ,bccID ,bccName ,bccEmail ,bccImage ,subject ,description ,emailDateTime" +
            " ,isAttachment ,isFavorite,draftSent )";

    /**
     * instituteID is part of the key, so the same mailID arriving for a second institute adds a
     * row instead of replacing one.
     */
    public static final String INSERT_EMAIL_INBOX_TABLE = "insert OR REPLACE into emailInbox(userID ,mailID ,instituteID" +
            ",senderID ,senderName ,senderEmail ,senderImage" +
            ",toID,toName,toEmail,toImage ,ccID ,ccName ,ccEmail ,ccImage" +
            " ,subject ,description ,emailDateTime,isAttachment,isFavorite)";

    /**
     * Writes to emailSent, the table that GET_EMAIL_OUTBOX_DATA and
     * GET_EMAIL_OUTBOX_CORRESPONDING_EMAIL_ID_DATA read.
     */
    public static final String INSERT_EMAIL_SENT_TABLE = "insert OR REPLACE into emailSent(userID ,mailID ,instituteID" +
            ",toID ,toName ,toEmail,toImage ,ccID ,ccName ,ccEmail ,ccImage" +
            " ,bccID ,bccName ,bccEmail ,bccImage ,subject ,description ," +
            "emailDateTime" +
            " ,isAttachment ,isFavorite )";

    /**
     * Includes downloadStatus and localPathID, so replacing a media row also overwrites its local
     * download state with the supplied values.
     */
    public static final String INSERT_EVENT_ALL_USER_MEDIA = "insert OR REPLACE into eventAllUserMedia(eventID ,mediaID " +
            ",thumbnailURL,mainURL,mediaTime,mediaType,commentUserName " +
            ",commentUserImage ,commentTime ,commentText ,isMeComment ,isMeLike" +
            " ,isAlbumVisible,ownerID,ownerName,ownerImage,instituteID" +
            ",description,likeTotal,commentTotal,mediaLocalPath,downloadStatus" +
            ",localPathID)";

    /**
     * categoryID is the rowid alias, so re-inserting an id replaces that category's name.
     */
    public static final String INSERT_EVENT_CATEGORY_TABLE = "insert OR REPLACE into eventCategory(categoryID,categoryName) ";

    public static final String INSERT_EVENT_CLASS_DETAILS_TABLE = "insert OR REPLACE into eventClassDetails(instituteID,classID" +
            ",className,sectionID,sectionName,isSelected) ";

    public static final String INSERT_EVENT_COVER_IMAGE_TABLE = "insert OR REPLACE into eventCoverImage(instituteID" +
            ",attachmentConfirmationID,eventID,attachmentPath) ";

    /**
     * mediaSyncTime is listed, unlike in INSERT_POST_MEDIA, so the caller supplies it at insert
     * time.
     */
    public static final String INSERT_EVENT_MEDIA = "insert OR REPLACE into eventMedia(instituteID,eventID, " +
            "userID,userType,confirmationID,mediaType,mediaPath,albumID," +
            "mediaDescription,status,mediaSyncTime)";

    public static final String INSERT_EVENT_MEDIA_USERS_TABLE = "insert OR REPLACE into eventMediaUsers(eventID,mediaUserID " +
            ",mediaUserName ,mediaUserImage,status)";

    /**
     * Key (mediaID,instituteID). A re-insert overwrites the like flags and the totals.
     */
    public static final String INSERT_EVENT_MEDIA_WITH_SELECTED_USER_TABLE = "insert OR REPLACE into eventMediaDetailsWithSelectedUser(" +
            "instituteID ,mediaID ,url ,thumbnailURL , mediaType ,isMeLike ,isMeComment" +
            ",commentUserName,commentUserImage,commentTotal,likeTotal,description" +
            ",mediaUploadTime) ";

    /**
     * The key is confirmationID, so re-inserting one media file replaces its row, including its
     * status.
     */
    public static final String INSERT_FEEDABCK_MEDIA = "insert OR REPLACE into feedbackMedia(instituteID" +
            ",feedbackConfirmationID ,feedbackID , confirmationID ,mediaType ,mediaPath ,status " +
            ",mediaSyncTime)";

    public static final String INSERT_FEEDBACK_MEDIA_DETAILS = "insert OR REPLACE into feedbackMediaDetails(mediaID,feedbackID" +
            ",mediaLocalPath,mediaServerPath,status" +
            ",localID)";

    /**
     * Replacing by pdfURL keeps one cached path per URL.
     */
    public static final String INSERT_FEES_RECEIPT_DETAILS = "insert OR REPLACE into feesReceipt(pdfURL,mediaPath)";

    public static final String INSERT_INSTITUTE_HOLIDAY_TABLE = "insert OR REPLACE into instituteHoliday(holidayDate,holidayName,comment,instituteID,status)";

    /**
     * instituteID is not listed and the table declares no default, so it is stored as NULL. SQLite
     * treats NULLs in this primary key as distinct, so a repeated locationID adds another row
     * instead of replacing the first.
     */
    public static final String INSERT_LOCATION_TABLE = "insert OR REPLACE into Location(locationID, latitude, longitude" +
            ", altitude, accuracy, trackTime, speed, provider" +
            ",batteryLevel,heading) ";

    /**
     * The key is (id,type,instituteID), so the same person logging in with another role keeps both
     * rows.
     */
    public static final String INSERT_LOGIN_TABLE_DATA = "insert OR Replace into login(id ,type ,email ,contactNo ," +
            "image ,adharCardNumber ,name ,instituteID,instituteName,instituteAddress,instituteImage" +
            ",classID,className,sectionID,sectionName,isTracking " +
            ",attendanceType,imagePath)";

    public static final String INSERT_MEDIA_COMMENT_DETAILS = "insert OR REPLACE into mediaComment(confirmationID,commentID" +
            ",type)";

    public static final String INSERT_NOTIFICATION_ATTACHMENT_TABLE = "insert OR REPLACE into notificationAttachment(instituteID" +
            ",attachmentID,notificationID ,attachmentURL, attachmentPath" +
            ",attachmentDesc,attachmentType) ";

    /**
     * Writes to a table named notification, separate from appNotification, with the columns named
     * here.
     */
    public static final String INSERT_NOTIFICATION_TABLE = "insert OR REPLACE into notification(instituteID" +
            ",notificationID ,notificationTitle,notificationDescription,notificationSenderID," +
            " notificationSenderName,notificationDepartment,notificationTime) ";

    /**
     * mediaSyncTime is not listed, so a replaced postMedia row loses its sync time until
     * UPDATE_POST_MEDIA_SYNC_TIME sets it again.
     */
    public static final String INSERT_POST_MEDIA = "insert OR REPLACE into postMedia(instituteID " +
            ",postConfirmationID ,postID , userID ,userType ,confirmationID " +
            ",mediaType ,mediaPath ,albumID ,mediaDescription,status)";

    /**
     * postID comes before mediaID, the reverse of the table definition. The appended values must
     * follow this list.
     */
    public static final String INSERT_POST_MEDIA_DOWNLOAD_PROCESS = "insert OR REPLACE into postMediaDownloadProcess(postID," +
            "mediaID,thumbnailURL ,url," +
            "mediaType ,mediaPath ,status " +
            ",mediaLocalPath ,mediaLocalID ,isMeLike ,isMeComment ,likeTotal,mediaTime)";

    public static final String INSERT_RECENT_SEARCH_ADDRESS_TABLE = "insert OR REPLACE into recentSearchAddress(addressTagID,addressTagName" +
            ",address ,instituteID,createdOn) ";

    public static final String INSERT_REMINDER_DAYS_OF_WEEK_TABLE = "insert OR Replace into reminderDaysOfWeek(instituteID,ID" +
            ", SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY)";

    /**
     * The ID is supplied by the caller. GET_REMINDER_LAST_NOTIFICATION_ID returns the highest ID
     * currently stored.
     */
    public static final String INSERT_REMINDER_NOTIFICATION_TABLE = "insert OR Replace into reminderNotification(instituteID,ID" +
            ", TITLE, CONTENT, DATE_AND_TIME, REPEAT_TYPE, " +
            "FOREVER, NUMBER_TO_SHOW, NUMBER_SHOWN, " +
            "ICON, COLOUR, INTERVAL,notificationDate,notificationTime)";

    public static final String INSERT_RESULT_GRADE_TYPE = "insert OR Replace into resultGrade(instituteID,gradeID" +
            ",gradeName,minimumPercentage,maxPercentage,lastSyncedOn,remark)";

    /**
     * Lists all 30 columns, so replacing a route also resets isFavorite to the supplied value.
     */
    public static final String INSERT_ROUTE_DETAILS_TABLE = "insert OR REPLACE into routeDetails(instituteID" +
            ",routeID,routeNumber" +
            ",routeName" +
            ",routeStartLocation ,routeEndLocation " +
            ",routeStartAddress,routeEndAddress" +
            ",routeWayPoints ,routeWayPointsName ,routeWayPointsTime " +
            ",busID ,busName ,busType ,busNo" +
            ",busCapacity ,busDescription" +
            ",driverID ,driverName ,driverImage ,driverContactNumber ,driverAddress" +
            ",busStaffID,busStaffName,busStaffImage,busStaffContactNumber,busStaffAddress" +
            ",isFavorite,startTime,endTime)";

    /**
     * confirmationID is part of the key. Inserting with an empty confirmationID places the row in
     * the unstamped set that GET_STUDENT_ATTENDANCE reads.
     */
    public static final String INSERT_STUDENT_ATTENDANCE_TABLE = "insert OR REPLACE into studentAttendance(instituteID" +
            ",studentID,studentName,studentPic" +
            ",attendanceStatus,confirmationID,subjectID" +
            ",classID,sectionID,attendanceDate,className" +
            ",sectionName,subjectName)";

    /**
     * Key (studentID,instituteID). A re-inserted student replaces the earlier class and section
     * values.
     */
    public static final String INSERT_STUDENT_DETAILS_TABLE = "insert OR REPLACE into student(instituteID" +
            ",studentID,studentName,studentPic,classID" +
            ", className,sectionID,sectionName,studentLastUpdatedOn,streamName)";

    public static final String INSERT_STUDENT_HOMEWORK_ATTACHMENT_TABLE = "insert OR REPLACE into studentHomeworkAttachment(instituteID" +
            ",attachmentID,homeworkID,attachmentURL, attachmentPath" +
            ",attachmentDesc,attachmentType" +
            ",fileExtension,videosThumb) ";

    public static final String INSERT_STUDENT_HOMEWORK_TABLE = "insert OR REPLACE into studentHomework(instituteID" +
            ",homeworkID, startDate" +
            ",subject,teacherName, dueDate" +
            ",title,description,teacherImage" +
            ",classID,sectionID,isFileAttached" +
            ",isSeen,seenCount) ";

    /**
     * status is listed, so the caller chooses whether an inserted result starts as 0 or 1.
     */
    public static final String INSERT_STUDENT_RESULT_TABLE = "insert OR REPLACE into studentResult(instituteID" +
            ",studentID ,studentName ,studentPic ,obtainedMarks" +
            " ,examDate ,subjectID ,subjectName" +
            " ,classID ,className ,sectionID ,sectionName" +
            " ,maxMarks ,resultTypeID ,resultTypeName" +
            " ,confirmationID ,status,grade)";

    /**
     * Key (PeriodID,dayDate,instituteID). A re-sent period for the same day replaces the earlier
     * row.
     */
    public static final String INSERT_STUDENT_SCHEDULE_TABLE = "insert OR REPLACE into studentSchedule(instituteID" +
            ",timeTableID,ScheduleYearlyID" +
            ",DayID,dayName,teacherName" +
            ",subjectName,updatedTeacherName" +
            ",updatedSubjectName,PeriodID" +
            ",PeriodStartTime,PeriodEndTime,TeacherID" +
            ",SubjectID,dayDate,updatedTeacherID" +
            ",updatedSubjectID,teacherImage,updatedTeacherImage) ";

    public static final String INSERT_STUDENT_SUBJECT_ATTENDANCE_TABLE = "insert OR REPLACE into studentSubjectAttendance(instituteID,dayID," +
            "subjectID,subjectName,status,takenByID" +
            ",takenByName,takenByImage)";

    public static final String INSERT_SUBJECT_DETAILS_TABLE = "insert OR REPLACE into subjectDetails(instituteID,subjectID" +
            ",subjectName ,classID ,className" +
            ",sectionID,sectionName,subjectLastUpdatedOn)";

    public static final String INSERT_SUB_BOARD_DETAILS = "insert OR REPLACE into subBoard(subBoardID,boardID" +
            ",subBoardName" +
            ",description ,tag ,isEveryOneView" +
            ",isStaffMemeberView,isAllStudentView" +
            ",isOwnerView,category" +
            ",searchKeyword,blogURL)";

    public static final String INSERT_SYLLABUS_DETAILS = "insert OR REPLACE into syllabus(mediaURL,mediaPath,mediaType)";

    public static final String INSERT_TEACHER_CLASS_SECTION_SUBJECT_ATTENDANCE_TABLE = "insert OR REPLACE into teacherClassSectionSubjectAttendance(instituteID" +
            ",dayID ,subjectID ,subjectName ,status" +
            " ,classID ,className ,sectionID,sectionName)";

    public static final String INSERT_TEACHER_DETAILS_TABLE = "insert OR REPLACE into teacherDetails(instituteID," +
            "teacherID,teacherName,teacherPicURL, " +
            "PicPath,subjects,teacherLastUpdatedOn) ";

    /**
     * syncTime is not listed, so a replaced attachment row loses the value that
     * UPDATE_TEACHER_HOMEWORK_ATTACHMENT set.
     */
    public static final String INSERT_TEACHER_HOMEWORK_ATTACHMENTS_TABLE = "insert OR REPLACE into teacherHomeworkAttachment(instituteID" +
            ",attachmentID,attachmentConfirmationID,homeworkID,attachmentPath,homeworkConfirmationID" +
            ",attachmentType,Status,attachmentURL" +
            ",attachmentExtension,thumbnailURL) ";

    /**
     * seenCount is the last listed column. Conflicts are decided by homeworkConfirmationID and
     * instituteID.
     */
    public static final String INSERT_TEACHER_HOMEWORK_TABLE = "insert OR REPLACE into teacherHomework(instituteID,homeworkConfirmationID " +
            ",homeworkID ,subjectID ,classID ,className ,sectionID " +
            ",sectionName ,startDate ,subject , dueDate " +
            ",title ,description ,isFileAttached " +
            ",homeworkGivenDate,status,teacherID,seenCount) ";

    public static final String INSERT_TEACHER_SCHEDULE_TABLE = "insert OR REPLACE into teacherSchedule(instituteID" +
            ",timeTableID,ScheduleYearlyID,DayID" +
            ",dayName,subjectName,updatedClassName" +
            ",updatedSubjectName,PeriodID" +
            ",PeriodStartTime,PeriodEndTime,SubjectID" +
            ",dayDate,updatedClassID" +
            ",updatedSubjectID,classID,sectionID" +
            ",sectionName,className,updatedSectionID " +
            ",updatedSectionName,streamName,updatedStreamName)";

    /**
     * A new position for the same vehicle and institute overwrites the old one.
     */
    public static final String INSERT_VEHICLE_LAST_LOCATION_DETAILS = "insert OR REPLACE into vehicleLastLocation(vehicleID" +
            ",latitude ,longitude,instituteID)";

    public static final String INSERT_WEEK_HOLIDAY_TABLE = "insert OR REPLACE into weekHoliday(dayNameId,dayName,isActive" +
            ",instituteID,status)";




    /* GET DATA FROM TABLE QUERY */

    public static final String GET_ALL_BOARD_DETAILS = "Select * from board " +
            "ORDER BY boardID desc";

    /**
     * Reads SQLite's own catalogue. Each row has the table's name and the CREATE text it was built
     * from.
     */
    public static final String GET_ALL_DATABASE_TABLE = "SELECT * FROM sqlite_master WHERE type='table'";

    /**
     * Returns at most ten rows whose boardTime sorts before the given value as text, highest
     * boardID first. The comparison is strict, so rows with exactly the given boardTime are left
     * out.
     */
    public static final String GET_BOARD_DETAILS = "Select * from board where '@boardTime'>boardTime " +
            "ORDER BY boardID desc limit 10";

    /**
     * The marker is unquoted, so it is replaced by a bare number. For example, 20 gives "limit
     * 20". A value of -1 means no limit in SQLite.
     */
    public static final String GET_BOARD_TOP_DETAILS = "Select * from board ORDER BY boardID desc limit @limit";

    /**
     * Returns every row of one category, highest boardID first, with no limit.
     */
    public static final String GET_BOARD_CATEGORY_TOP_DETAILS = "Select * from boardCategory where categoryName='@category' " +
            "ORDER BY boardID desc";

    /**
     * Combines the category filter with the same strictly-older boardTime test and the ten-row cap
     * as GET_BOARD_DETAILS.
     */
    public static final String GET_BOARD_CATEGORY_DETAILS = "Select * from boardCategory where categoryName='@category' and '@boardTime'>boardTime " +
            "ORDER BY boardID desc limit 10";

    /**
     * dayDate is matched as exact text, so the replacement must use the same format as the stored
     * dates.
     */
    public static final String GET_CLASS_AND_STUDENT_SCHEDULE_DATA = "select * from studentSchedule where dayDate='@dayDate' and instituteID=@instituteID";

    /**
     * Multiplying className by 1 makes SQLite convert it to a number, so '2','10','9' sort as 2,
     * 9, 10 instead of the text order 10, 2, 9. A name with no leading digits converts to 0 and
     * sorts first. LIKE ignores ASCII case.
     */
    public static final String GET_DISTICT_CLASS_AND_SECTION_NAME = "SELECT distinct className,sectionName " +
            " FROM student where studentName like '%@studentName%' and instituteID=@instituteID ORDER BY className*1 ASC";

    public static final String GET_DISTICT_STUDENT_AND_CLASS_SCHEDULE_DATE = "SELECT distinct dayDate,dayName FROM studentSchedule where instituteID=@instituteID";

    /**
     * distinct(startDate) returns each date once, newest first by text order.
     */
    public static final String GET_DISTICT_STUDENT_AND_HOMEWORK_DATE = "SELECT distinct(startDate) FROM studentHomework where instituteID=@instituteID order by startDate desc";

    public static final String GET_DISTICT_TEACHER_HOMEWORK_DATE = "SELECT distinct(startDate) FROM teacherHomework where instituteID=@instituteID order by startDate desc";

    public static final String GET_DISTICT_TEACHER_SCHEDULE_DATE = "SELECT distinct dayDate,dayName FROM teacherSchedule where instituteID=@instituteID";

    /**
     * Unstamped rows carry an empty confirmationID, so the one row returned can be the empty
     * string. With no ORDER BY, which distinct value comes first is not fixed.
     */
    public static final String GET_DISTINCT_ATTENDANCE_CONFIRMATION_ID = "SELECT distinct(confirmationID) FROM studentAttendance where instituteID=@instituteID limit 1";

    /**
     * Lists every distinct reminder date, with no institute filter.
     */
    public static final String GET_DISTINCT_REMINDER_NOTIFICATION_DATE = "SELECT distinct(notificationDate) FROM reminderNotification";

    public static final String GET_DISTINCT_STUDENT_RESULT_CONFIRMATION_ID = "SELECT distinct(confirmationID) FROM studentResult where instituteID=@instituteID limit 1";

    /**
     * Returns each role stored in login once.
     */
    public static final String GET_DISTINCT_TYPE_FROM_LOGIN_TABLE = "Select distinct type from login";

    /**
     * status in(1,2) covers rows queued and rows past upload, and skips rows still at 0.
     */
    public static final String GET_EVENT_MEDIA_WITH_SPECIFIC_EVENT = "select * from eventMedia where instituteID=@instituteID and eventID =@eventID and status in(1,2) and userID=@userID and userType='@userType'";

    /**
     * Returns only rows still at 0, the ones that UPDATE_EVENT_MEDIA_STATUS has not yet moved.
     */
    public static final String GET_EVENT_UNSAVED_MEDIA_WITH_SPECIFIC_EVENT = "select * from eventMedia where instituteID=@instituteID and eventID =@eventID and status=0";

    /**
     * Returns no row when the confirmation ID has no comment entry.
     */
    public static final String GET_MEDIA_COMMENT = "Select commentID from mediaComment where confirmationID='@confirmationID'";

    /**
     * The marker is unquoted inside in(...), so a replacement such as 0,1 gives in(0,1) and
     * returns both favourite and other routes. A single 1 returns only favourites.
     */
    public static final String GET_ROUTE_DETAILS = "select * from routeDetails where isFavorite in(@isFavorite) and instituteID=@instituteID";

    /**
     * confirmationID<>'' also rejects NULL, because a comparison with NULL is never true, so only
     * stamped rows match.
     */
    public static final String GET_STUDENT_ATTENDANCE_CORRESPONDING_CLASS_SUBJECT_AND_ATTENDANCE_DATE = "select * from studentAttendance " +
            "where confirmationID<>'' and classID='@classID' and sectionID='@sectionID' and subjectID='@subjectID' and attendanceDate='@attendanceDate'";

    /**
     * Reads any one student row of the institute. Without ORDER BY, which one is not fixed.
     */
    public static final String GET_STUDENT_CLASS_SECTION_ID_DATA = "select * from student where instituteID=@instituteID limit 1";

    /**
     * Class and section must match exactly, while the name only needs to contain the search text.
     * An empty search text gives '%%', which matches every non-NULL name.
     */
    public static final String GET_STUDENT_DETAILS_CORRESPONDING_CLASS_AND_SECTION = "select * from student where className='@className' and sectionName='@sectionName' " +
            "and studentName like '%@studentName%' and instituteID=@instituteID";

    /**
     * The parentheses keep the OR search from escaping the date, institute, class and section
     * filters. An empty search text matches every row whose searched columns are not all NULL.
     */
    public static final String GET_STUDENT_HOMEWORK_CORRESPONDING_DATE = "select * from studentHomework where startDate='@startDate' " +
            "and instituteID=@instituteID and (teacherName like  '%@searchStr%' " +
            "or title like '%@searchStr%' or description like '%@searchStr%' or teacherName like '%@searchStr%') " +
            "and classID='@classID' and sectionID='@sectionID'";

    /**
     * boardID is text in subBoard. An unquoted number gets text affinity, so 5 matches a stored
     * '5'.
     */
    public static final String GET_SUB_BOARD_DETAILS = "Select * from subBoard where boardID=@boardID";

    /**
     * Returns the cached local path for one syllabus URL, or no row when nothing was stored.
     */
    public static final String GET_SYLLABUS_DETAILS = "Select mediaPath from syllabus where mediaURL='@mediaURL'";

    public static final String GET_TEACHER_SCHEDULE_DATA = "select * from teacherSchedule where dayDate='@dayDate' and instituteID=@instituteID";

    /**
     * The same replaced value is tried against both the confirmation ID and the numeric
     * homeworkID, so a homework is found before or after it receives its server id.
     */
    public static final String GET_TEACHER_SELECTED_HOMEWORK_ATTACHMENTS = "select * from teacherHomeworkAttachment where homeworkConfirmationID='@homeworkConfirmationID' or homeworkID=@homeworkConfirmationID";

    /**
     * Returns the rows not yet stamped by UPDATE_STUDENT_ATTENDANCE_DATA.
     */
    public static final String GET_UNSAVED_STUDENT_ATTENDANCE_DATA = "select * from studentAttendance where confirmationID='' and instituteID=@instituteID";

    public static final String GET_ALL_EVENTS_DETAILS = "Select * from allEvents";

    public static final String GET_ALL_NOTICE_DETAILS = "Select * from allNotice";

    /**
     * Returns one log row without ordering, used together with DELETE_APP_LOG to take entries one
     * by one.
     */
    public static final String GET_APP_LOG = "Select * from appLog limit 1";

    /**
     * ORDER BY after the last UNION ALL sorts the whole combined result. Rows of type Board,
     * contentWriterPush or appInfo for the given institute match both the first and the third
     * part, and UNION ALL keeps both copies. A NULL notificationType fails NOT IN and appears in
     * no part.
     */
    public static final String GET_APP_NOTIFICATION = "SELECT * FROM appNotification WHERE notificationType NOT in ('notice','event','post') AND instituteID = @instituteID " +
            "UNION ALL SELECT * FROM appNotification WHERE notificationType in ('notice','event','post') " +
            "AND userType='@userType' AND instituteID = @instituteID " +
            "UNION ALL SELECT * FROM appNotification WHERE notificationType in ('Board','contentWriterPush','appInfo') ORDER BY notificationTime DESC";

    /**
     * Returns one post's rows still at 0, the ones UPDATE_BOARD_POST_MEDIA_STATUS has not yet
     * moved.
     */
    public static final String GET_BOARD_POST_UNSAVED_MEDIA_WITH_SPECIFIC_BOARD = "select * from boardPostMedia where postConfirmationID ='@postConfirmationID' and status=0";

    /**
     * Picks one video at status 1, choosing the highest confirmationID in text order.
     */
    public static final String GET_BOARD_UNUPLOAD_POST_VIDEO_MEDIA = "select * from boardPostMedia where status=1 and mediaType='video' order by confirmationID desc LIMIT 1";

    /**
     * Hands out one row at status 1 for the given sub-board. With no ORDER BY, which one is not
     * fixed.
     */
    public static final String GET_BOARD_UNUPLOAD_POST_MEDIA = "select * from boardPostMedia where status=1 and subBoardID='@subBoardID' LIMIT 1";

    public static final String GET_EVENT_CATEGORY_LIST = "select * from eventCategory";

    /**
     * GROUP BY classID gives one row per class. The section columns come from one of that class's
     * rows, chosen by SQLite.
     */
    public static final String GET_EVENT_CLASS_SECTION_NAME_DETAILS = "SELECT * FROM eventClassDetails where instituteID=@instituteID group by classID";

    public static final String GET_EVENT_SECTION_NAME_DETAILS = "SELECT * FROM eventClassDetails where instituteID=@instituteID and classID='@classID'";

    public static final String GET_EVENT_SELECTED_CLASS_SECTION_DETAILS = "SELECT * FROM eventClassDetails where instituteID=@instituteID and isSelected=1";

    /**
     * No instituteID filter, so these notification types are returned for every institute, newest
     * notificationTime first.
     */
    public static final String GET_APP_NOTIFICATION_WITHOUT_INSTITUTE_CHECK = "SELECT * FROM appNotification WHERE notificationType in ('Board','contentWriterPush','appInfo','boardLike','newQuestion','newAnswer'," +
            "'boardComment','commentLike','followPush','rejectQuestion','reportQuestion','likeQuestion')  ORDER BY notificationTime DESC";

    public static final String GET_CONTENT_WRITER_APP_INFO_APP_NOTIFICATION = "SELECT * FROM appNotification WHERE notificationType in ('contentWriterPush','appInfo','rejectPost','contentWriterRejectPush')  ORDER BY notificationTime DESC";

    /**
     * Reads the person and class fields of one notification. Duplicate notificationIDs yield one
     * row each.
     */
    public static final String GET_APP_NOTIFICATION_DETAILS_CORRESPONDING_NOTIFICATION_ID = "Select id,name,userType,instituteName,instituteID" +
            ",notificationType,classID,className,sectionID,sectionName from appNotification where notificationID='@notificationID'";

    /**
     * Returns attendanceType for one login role in one institute.
     */
    public static final String GET_ATTENDANCE_TYPE_DETAILS = "SELECT attendanceType FROM login where instituteID=@instituteID " +
            "and id=@id and type='@type'";

    /**
     * Like GET_BOARD_POST_UNSAVED_MEDIA_WITH_SPECIFIC_BOARD, but also narrowed to one sub-board.
     */
    public static final String GET_BOARD_POST_UNSAVED_MEDIA_WITH_SPECIFIC_EVENT = "select * from boardPostMedia where postConfirmationID ='@postConfirmationID' and status=0 " +
            "and subBoardID='@subBoardID'";

    /**
     * postID is an integer column. The quoted marker still matches, because SQLite applies the
     * column's numeric affinity to the text.
     */
    public static final String GET_BOARD_POST_UNSAVED_MEDIA_WITH_SPECIFIC_POSTID = "select * from boardPostMedia where postID ='@postID'";

    /**
     * Reads boardTrending filtered by category.
     */
    public static final String GET_BOARD_TRENDING_DETAILS = "Select * from boardTrending where category='@category'";

    public static final String GET_CLASS_DETAILS = "select * from classDetails";

    public static final String GET_CLASS_DETAILS_DATA = "SELECT * FROM classDetails where instituteID=@instituteID";

    /**
     * Returns one class row of the institute. Without ORDER BY, which one is not fixed.
     */
    public static final String GET_CLASS_DETAILS_DATA_FOR_STUDENT_LIST = "SELECT * FROM classDetails where instituteID=@instituteID limit 1 ";

    /**
     * max() over text returns the greatest value by string order. On an institute with no rows, it
     * still returns one row holding NULL.
     */
    public static final String GET_CLASS_LAST_UPDATED_TIME = "SELECT  max(ClassLastUpdatedOn) as ClassLastUpdatedOn FROM classDetails where instituteID=@instituteID";

    public static final String GET_CLASS_LIST = "select * from classDetails where instituteID=@instituteID";

    /**
     * A row matches when either the class name or the section name contains the search text.
     */
    public static final String GET_CLASS_LIST_DATA = "SELECT * FROM classDetails where instituteID=@instituteID and (className like '%@searchStr%' or sectionName like '%@searchStr%')";

    public static final String GET_EMAIL_ATTACHMENT_PATH = "select attachmentPath from emailAttachment where attachmentID='@attachmentID' and instituteID=@instituteID";

    public static final String GET_EMAIL_ATTACHMENTS = "select * from emailAttachment where attachmentType=@attachmentType and emailConfirmationID='@emailConfirmationID' and instituteID=@instituteID";

    public static final String GET_EMAIL_ATTACHMENT_WITH_CONFIRMTIONID_PATH = "select attachmentPath from emailAttachment where attachmentConfirmationID='@attachmentID' and instituteID=@instituteID";

    public static final String GET_EMAIL_DRAFT_CORRESPONDING_EMAIL_ID_DATA = "select * from emailDraft where mailID=@emailID and draftSent='@draftSent'";

    public static final String GET_EMAIL_DRAFT_DATA = "select * from emailDraft where userID=@userID and draftSent='@draftSent' order by emailDateTime desc";

    /**
     * Ordering descending with LIMIT 1 returns the greatest emailDateTime among 'Draft' rows, not
     * the smallest. An empty draft set gives no row.
     */
    public static final String GET_EMAIL_DRAFT_LOWEST_DATETIME = "SELECT emailDateTime FROM emailDraft where draftSent='Draft' order by emailDateTime desc limit 1";

    public static final String GET_EMAIL_INBOX_CORRESPONDING_EMAIL_ID_DATA = "select * from emailInbox where mailID=@emailID";

    public static final String GET_EMAIL_INBOX_DATA = "select * from emailInbox where userID=@userID order by emailDateTime desc";

    /**
     * Returns the greatest emailDateTime in emailInbox across all users.
     */
    public static final String GET_EMAIL_INBOX_LOWEST_DATETIME = "SELECT emailDateTime FROM emailInbox order by emailDateTime desc limit 1";

    public static final String GET_EMAIL_OUTBOX_CORRESPONDING_EMAIL_ID_DATA = "select * from emailSent where mailID=@emailID";

    public static final String GET_EMAIL_OUTBOX_DATA = "select * from emailSent where userID=@userID order by emailDateTime desc";

    /**
     * Reads emailDraft rather than emailSent and returns the greatest date among rows whose
     * draftSent is exactly 'sent'.
     */
    public static final String GET_EMAIL_OUTBOX_LOWEST_DATETIME = "SELECT emailDateTime FROM emailDraft where draftSent='sent' order by emailDateTime desc limit 1";

    /**
     * eventID has integer affinity, so the quoted id matches its numeric value. LIMIT 1 keeps one
     * path even when several covers exist.
     */
    public static final String GET_EVENT_COVER_IMAGE_FROM_EVENT_COVER_IMAGE = "SELECT attachmentPath FROM eventCoverImage where eventID='@eventID' and instituteID=@instituteID LIMIT 1";

    public static final String GET_EVENT_MEDIA_ALL_USER = "Select * from eventAllUserMedia where ownerID=@userID and instituteID=@instituteID";

    /**
     * Everything after -- is an SQL comment, so no ordering is applied. Text appended to this
     * string would also land inside the comment.
     */
    public static final String GET_EVENT_MEDIA_FOR_SELECTED_USER = "Select * from eventAllUserMedia where ownerID=@ownerID and eventID=@eventID " +
            "and instituteID=@instituteID --ORDER BY mediaTime ASC";

    /**
     * The -- follows the image filter directly, so the filter still applies and the ORDER BY is
     * commented out.
     */
    public static final String GET_EVENT_MEDIA_IMAGE_FOR_SELECTED_USER = "Select * from eventAllUserMedia where ownerID=@ownerID and eventID=@eventID " +
            "and instituteID=@instituteID and mediaType='image'--ORDER BY mediaTime ASC";

    /**
     * Returns the local path id for one media item, or no row when it was never stored.
     */
    public static final String GET_EVENT_MEDIA_LOCAL_PATHID = "Select localPathID from eventAllUserMedia where mediaID=@mediaID and instituteID=@instituteID";

    /**
     * Takes one user still at status 0, along with that user's event.
     */
    public static final String GET_EVENT_MEDIA_USERID = "Select mediaUserID,eventID from eventMediaUsers where status=0 limit 1";

    /**
     * Reads one institute's rows at status 2.
     */
    public static final String GET_EVENT_FAILED_MEDIA = "select * from eventMedia where instituteID=@instituteID and status=2";

    /**
     * Reads feedback media rows at status 2 from every feedback.
     */
    public static final String GET_FEEDBACK_FAILED_MEDIA = "select * from feedbackMedia where status=2";

    public static final String GET_EVENT_CLASS_DETAILS = "select * from eventClassDetails where instituteID=@instituteID";

    /**
     * Lists all media of one feedback, whatever their status.
     */
    public static final String GET_FEEDBACK_MEDIA = "Select * from feedbackMedia where feedbackConfirmationID='@confirmationID'";

    /**
     * Returns the local path and its id for one feedback media item.
     */
    public static final String GET_FEEDBACK_MEDIA_DETAILS_PATH = "Select mediaLocalPath,localID from feedbackMediaDetails where mediaID=@mediaID";

    /**
     * Hands out one feedback media row at status 1.
     */
    public static final String GET_FEEDBACK_UNUPLOADED_MEDIA = "Select * from feedbackMedia where status =1 limit 1";

    public static final String GET_FEES_RECEIPT_DETAILS = "Select mediaPath from feesReceipt where pdfURL='@pdfURL'";

    /**
     * emailID is integer, so the quoted marker is matched as a number through column affinity.
     */
    public static final String GET_INBOX_OUTBOX_EMAIL_ATTACHMENTS = "select * from emailAttachment where emailID='@emailID' and instituteID=@instituteID";

    /**
     * GROUP BY instituteID returns one row per institute whose name contains the search text, with
     * the other columns taken from one of its staff rows.
     */
    public static final String GET_INSTITUTE_DETAILS = "SELECT * FROM login where type in('Principal','Vice Principal','Teacher','Institute','Driver','Conductor','Administrator') and instituteName like '%@instituteName%' group by instituteID";

    /**
     * Both bounds are inclusive. Because holidayDate is text, the range is valid only for a format
     * that sorts lexically by date.
     */
    public static final String GET_INSTITUTE_HOLIDAY = "Select * from instituteHoliday where holidayDate >= '@startDate'" +
            " and holidayDate <= '@endDate' and instituteID=@instituteID";

    /**
     * Returns one row per institute where the user holds any listed staff role.
     */
    public static final String GET_INSTITUTE_LOGIN_DETAILS = "SELECT * FROM login where type in('Principal','Vice Principal','Teacher','Institute','Driver','Conductor','Administrator') group by instituteID";

    /**
     * Same role filter without grouping, so a person with two roles in one institute yields two
     * rows.
     */
    public static final String GET_INSTITUTE_LOGIN_DETAILS_COUNT = "SELECT * FROM login where type in('Principal','Vice Principal','Teacher','Institute','Driver','Conductor','Administrator')";

    /**
     * Limits the grouped staff lookup to one institute, giving at most one row.
     */
    public static final String GET_INSTITUTE_LOGIN_TYPE_DETAILS = "SELECT * FROM login where instituteID=@instituteID " +
            "and type in('Principal','Vice Principal','Teacher','Institute','Driver','Conductor','Administrator') group by instituteID";

    /**
     * Returns one row per login of the institute, all carrying that institute's name and image.
     */
    public static final String GET_INSTITUTE_NAME_IMAGE_FROM_LOGIN = "Select instituteName,instituteImage from login where instituteID=@instituteID";

    public static final String GET_LOGIN_DETAILS = "Select * from login";

    public static final String GET_LOGIN_DETAILS_CORRESPONDING_ID = "Select * from login where id=@id";

    public static final String GET_MEDIA_DETAILS_FROM_EVENT_MEDIA = "select * from eventMediaDetailsWithSelectedUser where instituteID=@instituteID and mediaID=@mediaID";

    /**
     * Integer affinity makes the ordering numeric, highest mediaID first.
     */
    public static final String GET_MEDIA_ID_FROM_EVENT_MEDIA = "select mediaID from eventMediaDetailsWithSelectedUser where instituteID=@instituteID ORDER BY mediaID DESC";

    /**
     * eventTime is text, so newest first holds only if the stored format sorts lexically.
     */
    public static final String GET_ME_GOING_EVENTS_DETAILS = "Select * from allEvents where meGoing=1 " +
            "ORDER BY eventTime desc";

    public static final String GET_ME_INTERESTED_EVENTS_DETAILS = "Select * from allEvents where meInterested=1 " +
            "ORDER BY eventTime desc";

    /**
     * min() over text gives the smallest string. An empty board table gives one row holding NULL.
     */
    public static final String GET_MINIMUM_BOARD_TIME = "Select min(boardTime) from board";

    /**
     * hostID is integer in allEvents, so the quoted value is compared as a number.
     */
    public static final String GET_MY_EVENTS_DETAILS = "Select * from allEvents where hostID='@hostID' " +
            "ORDER BY eventTime desc";

    public static final String GET_MY_NOTICE_DETAILS = "Select * from allNotice where hostID='@hostID' " +
            "ORDER BY noticeTime desc";

    /**
     * hostID is text in allPosts, so the quoted value must match the stored text exactly.
     */
    public static final String GET_MY_POSTS_DETAILS = "Select * from allPosts where hostID='@hostID' " +
            "ORDER BY postTime desc";

    /**
     * Same SQL as GET_PARENT_LOGEEDIN_DETAILS. Which parent row comes back is not fixed without
     * ORDER BY.
     */
    public static final String GET_PARENTS_LOGIN_DETAILS = "SELECT * FROM login where type in('Father','Mother','Guardian') limit 1";

    public static final String GET_PARENTS_STUDENTS_LOGIN_DETAILS = "SELECT * FROM login where type='Student'";

    public static final String GET_PARENT_LOGEEDIN_DETAILS = "SELECT * FROM login where type in('Father','Mother','Guardian') limit 1";

    public static final String GET_PARENT_LOGEEDIN_DETAILS_WITHOUT_LIMIT = "SELECT * FROM login where type in('Father','Mother','Guardian')";

    /**
     * Adds an institute filter to the parent lookup and still keeps a single row.
     */
    public static final String GET_PARENT_LOGIN_DETAILS = "SELECT * FROM login where type in('Father','Mother','Guardian') and instituteID=@instituteID limit 1";

    /**
     * Returns post media rows at status 2 from every post.
     */
    public static final String GET_POST_FAILED_MEDIA = "select * from postMedia where status=2";

    public static final String GET_POST_MEDIA_DOWNLOAD_PROCESS = "Select * from postMediaDownloadProcess where postID='@postID'";

    /**
     * Limits the download list of one post to image rows.
     */
    public static final String GET_POST_MEDIA_IMAGES_DOWNLOAD_PROCESS = "Select * from postMediaDownloadProcess where postID='@postID' and mediaType='image'";

    /**
     * mediaID is text, and the unquoted number is compared with text affinity.
     */
    public static final String GET_POST_MEDIA_LOCAL_PATHID = "Select mediaLocalID from postMediaDownloadProcess where mediaID=@mediaID";

    public static final String GET_POST_UNSAVED_MEDIA_WITH_SPECIFIC_EVENT = "select * from postMedia where postConfirmationID ='@postConfirmationID' and status=0";

    public static final String GET_POST_UNSAVED_MEDIA_WITH_SPECIFIC_POSTID = "select * from postMedia where postID ='@postID'";

    /**
     * Returns one stored path for the post. Without ORDER BY, which one is not fixed.
     */
    public static final String GET_POST_MEDIA_PATH_CORRESPONDING_POST_ID = "select mediaPath from postMedia where postID=@postID LIMIT 1";

    /**
     * The string ends at the comparison operator, so the caller appends the right-hand value,
     * quoted if it is text, before running it.
     */
    public static final String GET_POST_OLD_MEDIA_DOWNLOAD_PROCESS = "Select * from postMediaDownloadProcess where postID='@postID' and mediaTime>";

    public static final String GET_RECENT_SEARCH_ADDRESS = "SELECT * FROM recentSearchAddress where instituteID=@instituteID";

    public static final String GET_RECENT_SEARCH_ADDRESS_WITH_TAGID = "SELECT * FROM recentSearchAddress where addressTagID='@addressTagID' and instituteID=@instituteID";

    /**
     * Returns the weekday row for one reminder ID, with no institute filter.
     */
    public static final String GET_REMINDER_DAY_OF_WEEK = "SELECT * from reminderDaysOfWeek WHERE ID=@ID  LIMIT 1";

    public static final String GET_REMINDER_DETAILS_OF_PARTICULAR_DATE = "Select * from reminderNotification where notificationDate='@notificationDate'";

    /**
     * Returns the highest stored ID, or no row when the table is empty.
     */
    public static final String GET_REMINDER_LAST_NOTIFICATION_ID = "SELECT ID from reminderNotification ORDER BY ID DESC LIMIT 1";

    public static final String GET_REMINDER_NOTIFICATION = "SELECT * from reminderNotification WHERE ID=@ID LIMIT 1";

    /**
     * Both bounds are inclusive. A 72.5 matches a band with min 70 and max 79.99. If one band ends
     * at 60 and the next starts at 60, a score of 60 returns both. If bands leave a gap, a score
     * inside it returns none.
     */
    public static final String GET_RESULT_GRADE_TYPE = "SELECT gradeName,remark FROM resultGrade where @percentage>=minimumPercentage" +
            " and @percentage<=maxPercentage and instituteID=@instituteID";

    public static final String GET_ROUTE_DETAILS_CORRESPONDING_ROUTEID = "SELECT * FROM routeDetails where  instituteID=@instituteID and routeID=@routeID";

    /**
     * Returns a single flag, or no row when the route is not stored.
     */
    public static final String GET_ROUTE_ISFAVORITE_STATUS = "select isFavorite from routeDetails where routeID =@routeID and instituteID=@instituteID";

    public static final String GET_SELECTED_EMAIL_ATTACHMENTS = "select * from emailAttachment where emailConfirmationID='@emailConfirmationID' and instituteID=@instituteID";

    /**
     * Lists every staff row of one institute, so a person with two roles appears twice.
     */
    public static final String GET_SELECTED_INSTITUTE_LOGIN_DETAILS = "SELECT * FROM login where instituteID=@instituteID and type in('Principal','Vice Principal','Teacher','Driver','Institute','Conductor','Administrator') ";

    /**
     * Same SQL as GET_SELECTED_TEACHER_STUDENT_LOGIN_DETAILS. Both find one row through the full
     * key.
     */
    public static final String GET_SELECTED_STUDENT_DETAILS = "SELECT * FROM login where instituteID=@instituteID and id=@id and type='@type'";

    public static final String GET_SELECTED_TEACHER_STUDENT_LOGIN_DETAILS = "SELECT * FROM login where instituteID=@instituteID and id=@id and type='@type'";

    /**
     * Returns the name of one login whose type is 'timeline'.
     */
    public static final String GET_SKIPPED_USER_DETAILS = "Select name from login where type='timeline' limit 1";

    public static final String GET_STUDENTS_LOGIN_DETAILS = "SELECT name,adharCardNumber FROM login where id=@id";

    /**
     * Returns unstamped attendance rows sorted by studentName in binary order, so uppercase names
     * come before lowercase ones.
     */
    public static final String GET_STUDENT_ATTENDANCE = "select * from studentAttendance where confirmationID='' " +
            "and instituteID=@instituteID ORDER BY studentName";

    /**
     * Returns the matching rows, not a number, so the count is the number of rows read. No day or
     * institute filter is applied.
     */
    public static final String GET_STUDENT_ATTENDANCE_COUNT = "select * from studentSubjectAttendance " +
            "where status=@status";

    /**
     * Returns one row per confirmation ID held by the student, so saved and unstamped rows both
     * appear.
     */
    public static final String GET_STUDENT_ATTENDANCE_STATUS = "select attendanceStatus from studentAttendance where studentID='@studentID' and instituteID=@instituteID";

    /**
     * attendanceStatus is integer. The quoted marker is converted through column affinity before
     * comparing.
     */
    public static final String GET_ABSENT_STUDENT_ATTENDANCE_STATUS = "select * from studentAttendance where attendanceStatus='@attendanceStatus' and instituteID=@instituteID";

    /**
     * Names only the columns that the attachment reader needs, for one homework.
     */
    public static final String GET_STUDENT_CLASS_HOMEWORK_ATTACHMENTS = "select videosThumb,attachmentPath,homeworkID,attachmentURL,attachmentID,attachmentType,fileExtension " +
            "from studentHomeworkAttachment where homeworkID='@homeworkID' and instituteID=@instituteID";

    public static final String GET_STUDENT_CLASS_HOMEWORK_ATTACHMENT_PATH = "select attachmentPath from studentHomeworkAttachment " +
            "where attachmentID='@attachmentID' and instituteID=@instituteID";

    /**
     * ORDER BY studentName uses binary collation, so 'b' sorts after 'Z'. Compare
     * GET_TEACHER_DETAILS_DATA, which sorts with NOCASE.
     */
    public static final String GET_STUDENT_DETAILS_DATA = "select * from student where classID=@classID " +
            "and sectionID=@sectionID and instituteID=@instituteID ORDER BY studentName";

    /**
     * Has no column alias, unlike the other last-updated queries, so the result column is named by
     * its expression.
     */
    public static final String GET_STUDENT_LAST_UPDATED_TIME = "SELECT  max(studentLastUpdatedOn) FROM student where instituteID=@instituteID";

    public static final String GET_STUDENT_LOGIN_DETAILS = "SELECT * FROM login where type in('Student')";

    /**
     * Returns the subject attendance of one day for one institute.
     */
    public static final String GET_SUBJECT_ATTENDANCE = "select * from studentSubjectAttendance where dayID='@dayID' and instituteID=@instituteID";

    /**
     * Returns the greatest subjectLastUpdatedOn as text, or one NULL row when the institute has
     * none.
     */
    public static final String GET_SUBJECT_LAST_UPDATED_TIME = "SELECT  max(subjectLastUpdatedOn) as subjectLastUpdatedOn FROM subjectDetails where instituteID=@instituteID";

    public static final String GET_SUBJECT_LIST = "select * from subjectDetails where instituteID=@instituteID";

    /**
     * Narrows the subject list to one section of one class.
     */
    public static final String GET_SUBJECT_LIST_CORRESPONDING_CLASS_ID = "select * from subjectDetails where classID=@classID and sectionID=@sectionID and instituteID=@instituteID";

    /**
     * Reads one sub-board row. Without ORDER BY, which one is not fixed.
     */
    public static final String GET_SUB_BOARD = "Select * from subBoard limit 1";

    /**
     * COLLATE NOCASE sorts names ignoring ASCII case, so 'b' comes after 'A' and before 'C'.
     */
    public static final String GET_TEACHER_DETAILS_DATA = "select * from teacherDetails " +
            "where teacherName like '%@teacherName%' and instituteID=@instituteID ORDER BY teacherName COLLATE NOCASE ";

    /**
     * Filters one homework's attachments by the integer attachmentType.
     */
    public static final String GET_TEACHER_HOMEWORK_ATTACHMENTS = "select * from teacherHomeworkAttachment where attachmentType=@attachmentType and homeworkConfirmationID='@homeworkConfirmationID'";

    /**
     * Returns only attachments at Status 2, the rows that UPDATE_TEACHER_HOMEWORK_ATTACHMENT_ID
     * has given a server id.
     */
    public static final String GET_TEACHER_HOMEWORK_ATTACHMENT_ID = "select attachmentID from teacherHomeworkAttachment where homeworkID=@homeworkID and Status=2";

    public static final String GET_TEACHER_HOMEWORK_ATTACHMENT_PATH = "select attachmentPath from teacherHomeworkAttachment where attachmentID='@attachmentID'";

    /**
     * status and Status name the same column, so this reads the rows set to 3 by
     * UPDATE_TEACHER_HOMEWORK_ATTACHMENT_LOADING_STATUS.
     */
    public static final String GET_TEACHER_HOMEWORK_ATTACHMENT_FAILED_MEDIA = "select * from teacherHomeworkAttachment where status=3";

    public static final String GET_TEACHER_HOMEWORK_ATTACHMENT_PATH_WITH_CONFIRMATIONID = "select attachmentPath from teacherHomeworkAttachment where attachmentConfirmationID='@attachmentID'";

    /**
     * startDate is matched as exact text within one institute.
     */
    public static final String GET_TEACHER_HOMEWORK_CORRESPONDING_DATE = "select * from teacherHomework where startDate='@startDate' and instituteID=@instituteID";

    public static final String GET_TEACHER_LAST_UPDATED_TIME = "SELECT  max(teacherLastUpdatedOn) as teacherLastUpdatedOn FROM teacherDetails where instituteID=@instituteID";

    public static final String GET_TEACHER_LIST = "select * from teacherDetails where instituteID=@instituteID";

    /**
     * Everything after -- is an SQL comment, so the limit is inactive and every timeline row is
     * returned.
     */
    public static final String GET_TIMELINE_LOGIN_DETAILS = "Select * from login where type='timeline'-- limit 1";

    /**
     * Returns isTracking for one login role in one institute.
     */
    public static final String GET_TRACKING_ALLOW_DETAILS = "SELECT isTracking FROM login where instituteID=@instituteID " +
            "and id=@id and type='@type'";

    /**
     * Both inequalities are needed because emailID can hold -1 or an empty string before an email
     * exists. Only rows at Status 1 are handed out, one at a time.
     */
    public static final String GET_UNSAVED_EMAIL_ATTACHMENTS = "SELECT * FROM emailAttachment where emailID<>-1 and " +
            "emailID<>'' and Status=1 and instituteID=@instituteID LIMIT 1";

    /**
     * Picks a cover image whose eventID has been set, skipping rows at -1 or empty.
     */
    public static final String GET_UNSAVED_EVENT_COVER_IMAGE = "SELECT * FROM eventCoverImage where eventID<>-1 and " +
            "eventID<>'' and instituteID=@instituteID LIMIT 1";

    /**
     * Among rows at Status 1 with a homework assigned, returns the highest
     * attachmentConfirmationID in text order.
     */
    public static final String GET_UNSAVED_HOMEWORK_ATTACHMENTS = "SELECT * FROM teacherHomeworkAttachment where homeworkID<>-1 and " +
            "homeworkID<>'' and Status=1 and instituteID=@instituteID order by " +
            "attachmentConfirmationID desc LIMIT 1";

    /**
     * Hands out one homework still at status 0.
     */
    public static final String GET_UNSYNCED_HOMEWORK = "select * from teacherHomework where " +
            "status=0 and instituteID=@instituteID LIMIT 1";

    /**
     * Returns the rows of one attendance confirmation ID within one institute.
     */
    public static final String GET_UNSYNCED_STUDENT_ATTENDANCE = "Select * from studentAttendance " +
            "where confirmationID='@confirmationID' and instituteID=@instituteID";

    /**
     * Returns every student row of one result confirmation ID.
     */
    public static final String GET_UNSYNCED_STUDENT_RESULT = "Select * from studentResult where confirmationID='@confirmationID' and instituteID=@instituteID";

    /**
     * Hands out one event media row at status 1 for the institute.
     */
    public static final String GET_UNUPLOAD_EVENT_MEDIA = "select * from eventMedia where status=1 and instituteID=@instituteID LIMIT 1";

    /**
     * Hands out one post media row at status 1, from any institute.
     */
    public static final String GET_UNUPLOAD_POST_MEDIA = "select * from postMedia where status=1 LIMIT 1";

    /**
     * Returns a timeline user's image and name by id.
     */
    public static final String GET_USER_NAME_AND_IMAGE_DETAILS = "SELECT image,name FROM login where id=@id and type='timeline'";

    /**
     * Returns no row until a position for that vehicle and institute has been stored.
     */
    public static final String GET_VEHICLE_LAST_LOCATION_DETAILS = "Select latitude,longitude from vehicleLastLocation " +
            "where vehicleID=@vehicleID and instituteID =@instituteID";

    /**
     * isActive is text, and 0 is compared as '0' through the column's affinity.
     */
    public static final String GET_WEEK_HOLIDAY = "Select * from weekHoliday where isActive=0 and instituteID=@instituteID";

    /* UPDATE TABLE QUERY */

    public static final String UPDATE_ALL_EVENT_GOING_OR_NOT = "UPDATE allEvents set meGoing=@meGoing " +
            "where eventID=@eventID";

    public static final String UPDATE_ALL_EVENT_INTERESTED_OR_NOT = "UPDATE allEvents set meInterested=@meInterested " +
            "where eventID=@eventID";

    /**
     * Sets the saved flag of one event.
     */
    public static final String UPDATE_ALL_EVENT_SAVE_OR_NOT = "UPDATE allEvents set isSaved=@isSaved " +
            "where eventID=@eventID";

    public static final String UPDATE_ALL_NOTICE_SAVE_OR_NOT = "UPDATE allNotice set isSaved=@isSaved " +
            "where noticeID=@noticeID";

    /**
     * Touches every route of the institute, unlike UPDATE_ROUTE_FAVORITE_STATUS, which targets one
     * route.
     */
    public static final String UPDATE_ALL_ROUTE_UNFAVORITE_STATUS = "UPDATE routeDetails set isFavorite=@isFavorite "+
            "where  instituteID=@instituteID";

    /**
     * Updates every row carrying this notificationID, duplicates included.
     */
    public static final String UPDATE_APP_NOTIFICATION_STATUS = "Update appNotification set status=@status where notificationID='@notificationID'";

    /**
     * Moves every notification at status 0 to 1, across all institutes.
     */
    public static final String UPDATE_APP_NOTIFICATION_STATUS_TO_NOT_READ = "Update appNotification set status=1 where status=0";

    /**
     * boardID is the integer key, so the quoted marker is matched numerically.
     */
    public static final String UPDATE_BOARD_CATEGORY_DETAILS = "UPDATE boardCategory set isMeLike=@isMeLike,likeCount=@likeCount " +
            "where boardID='@boardID'";

    /**
     * Has no WHERE clause, so every sub-board row receives the same boardID.
     */
    public static final String UPDATE_BOARD_ID_IN_SUB_BOARD_TABLE = "Update subBoard set boardID='@boardID'";

    public static final String UPDATE_BOARD_POST_MEDIA_ID = "UPDATE boardPostMedia set postID=@postID,subBoardID='@subBoardID' " +
            "where  subBoardID='@postConfirmationID'";

    /**
     * Moves one post's rows from 0 to 1 and sets their language in the same step, so rows already
     * at 1 or 2 keep their language.
     */
    public static final String UPDATE_BOARD_POST_MEDIA_STATUS = "UPDATE boardPostMedia set status=1,language='@language' " +
            "where   postConfirmationID='@postConfirmationID' and status =0";

    /**
     * Sets 2 on one resolution row, the table's key.
     */
    public static final String UPDATE_BOARD_POST_MEDIA_STATUS_TO_SYNCED = "UPDATE boardPostMedia set status=2 " +
            "where  resolutionConfirmationID='@resolutionConfirmationID'";

    /**
     * Every Status 0 attachment of the institute gets the same emailConfirmationID, so attachments
     * must be added for one email at a time before this runs.
     */
    public static final String UPDATE_EMAIL_ATTACHMENT_CONFIRMATION_ID = "UPDATE emailAttachment set emailConfirmationID='@emailConfirmationID',Status=1 " +
            "where Status=0 and instituteID=@instituteID";

    /**
     * Re-ties the attachments of an existing emailID to a confirmation ID without changing their
     * Status.
     */
    public static final String UPDATE_EMAIL_ATTACHMENT_CONFIRMATION_ID_WITH_EMAILID = "UPDATE emailAttachment set emailConfirmationID='@emailConfirmationID' " +
            "where emailID=@emailID and instituteID=@instituteID";

    /**
     * Stores the server attachmentID and sets Status 2 for one attachment confirmation ID.
     */
    public static final String UPDATE_EMAIL_ATTACHMENT_ID = "UPDATE emailAttachment set attachmentID='@attachmentID',Status=2 " +
            "where attachmentConfirmationID='@attachmentConfirmationID' and instituteID=@instituteID";

    public static final String UPDATE_EMAIL_ATTACHMENT_PATH = "UPDATE emailAttachment set attachmentPath='@attachmentPath' " +
            "where attachmentID='@attachmentID' and instituteID=@instituteID";

    /**
     * emailID is integer, so the quoted id is stored as a number through column affinity. All rows
     * of that email confirmation ID receive it.
     */
    public static final String UPDATE_EMAIL_ATTACHMENT_TABLE_EMAIL_ID = "UPDATE emailAttachment set emailID='@emailID' " +
            "where emailConfirmationID='@emailConfirmationID' and instituteID=@instituteID";

    public static final String UPDATE_EMAIL_ATTACHMENT_URL = "UPDATE emailAttachment set attachmentURL='@attachmentURL' " +
            "where attachmentID='@attachmentID' and instituteID=@instituteID";

    /**
     * Sets isSelected for every section of the institute at once.
     */
    public static final String UPDATE_EVENT_ALL_CLASS_DETAILS = "UPDATE eventClassDetails set isSelected='@isSelected' " +
            "where instituteID=@instituteID";

    public static final String UPDATE_EVENT_ALL_CLASS_UNSELECTED = "UPDATE eventClassDetails set isSelected=0 " +
            "where  instituteID=@instituteID";

    /**
     * Returns every event media row at 2 back to 1, across all institutes.
     */
    public static final String UPDATE_EVENT_ALL_MEDIA_STATUS = "UPDATE eventMedia set status=1 "+
            "where status=2";

    public static final String UPDATE_EVENT_ALL_USER_MEDIA_COMMENT_DETAILS = "UPDATE eventAllUserMedia set isMeComment=@isMeComment " +
            "where  instituteID=@instituteID and mediaID=@mediaID";

    /**
     * The WHERE clause uses only mediaID, though the key is (mediaID,instituteID). The same
     * mediaID stored under several institutes is updated in all of them.
     */
    public static final String UPDATE_EVENT_ALL_USER_MEDIA_DATA = "UPDATE eventAllUserMedia set isMeComment=@isMeComment," +
            "thumbnailURL='@thumbnailURL',mainURL='@mainURL',isMeLike=@isMeLike " +
            ",isAlbumVisible=@isAlbumVisible,description='@description',likeTotal=@likeTotal,commentTotal=@commentTotal where mediaID=@mediaID";

    public static final String UPDATE_EVENT_ALL_USER_MEDIA_LIKE_DETAILS = "UPDATE eventAllUserMedia set isMeLike=@isMeLike,likeTotal=@likeTotal " +
            "where  instituteID=@instituteID and mediaID=@mediaID";

    /**
     * Finds the row by localPathID rather than mediaID.
     */
    public static final String UPDATE_EVENT_ALL_USER_MEDIA_STATUS_AND_PATH = "UPDATE eventAllUserMedia set downloadStatus=@downloadStatus " +
            " where localPathID ='@localPathID'";

    /**
     * Records the download status, the local path id and the local path of one media item by
     * mediaID.
     */
    public static final String UPDATE_EVENT_ALL_USER_MEDIA_STATUS_AND_PATHID = "UPDATE eventAllUserMedia set downloadStatus=@downloadStatus, localPathID='@localPathID', mediaLocalPath='@mediaLocalPath' " +
            "where mediaID=@mediaID";

    /**
     * Resets every download at 1 to 0.
     */
    public static final String UPDATE_EVENT_ALL_USER_MEDIA_STATUS_TO_FAIL = "UPDATE eventAllUserMedia set downloadStatus=0 "+
            " where downloadStatus=1";

    /**
     * Sets one section's flag within one class and institute.
     */
    public static final String UPDATE_EVENT_CLASS_DETAILS = "UPDATE eventClassDetails set isSelected='@isSelected' " +
            "where classID='@classID' and sectionID='@sectionID' and instituteID=@instituteID";

    /**
     * Gives the new eventID to every cover row of the institute still at -1.
     */
    public static final String UPDATE_EVENT_COVE_IMAGE_EVENTID = "UPDATE eventCoverImage set eventID=@eventID " +
            "where  instituteID=@instituteID and eventID=-1";

    /**
     * Applies one description to every media row of the album.
     */
    public static final String UPDATE_EVENT_MEDIA_DESCRIPTION = "UPDATE eventMedia set mediaDescription='@mediaDescription' " +
            "where  instituteID=@instituteID and albumID='@albumID'";

    /**
     * likeTotal is declared text in eventAllUserMedia, so the quoted marker stores text.
     */
    public static final String UPDATE_EVENT_MEDIA_LIKE_COUNT_DETAILS = "UPDATE eventAllUserMedia set likeTotal='@likeTotal' " +
            "where  instituteID=@instituteID and mediaID=@mediaID";

    /**
     * Sets isMeLike on the selected-user copy of one media item.
     */
    public static final String UPDATE_EVENT_MEDIA_LIKE_DETAILS = "UPDATE eventMediaDetailsWithSelectedUser set isMeLike=@isMeLike " +
            "where  instituteID=@instituteID and mediaID=@mediaID";

    /**
     * Moves one album's rows from 0 to 1 within the institute.
     */
    public static final String UPDATE_EVENT_MEDIA_STATUS = "UPDATE eventMedia set status=1 where  instituteID=@instituteID and " +
            "albumID='@albumID' and status =0";

    /**
     * Returns one media row to 1 by confirmationID.
     */
    public static final String UPDATE_EVENT_MEDIA_STATUS_TO_RESYNCED = "UPDATE eventMedia set status=1 where  " +
            "instituteID=@instituteID and confirmationID='@confirmationID'";

    /**
     * Sets 2 on one media row by confirmationID.
     */
    public static final String UPDATE_EVENT_MEDIA_STATUS_TO_SYNCED = "UPDATE eventMedia set status=2 where  " +
            "instituteID=@instituteID and confirmationID='@confirmationID'";
    /**
     * Has no WHERE clause, so every eventMedia row of every institute becomes 1, including rows at
     * 0 and 2.
     */
    public static final String UPDATE_EVENT_MEDIA_STATUS_TO_SYNCED_FROM_BACKGROUND = "UPDATE eventMedia set status=1 ";

    /**
     * Stores the sync time of one media row.
     */
    public static final String UPDATE_EVENT_MEDIA_SYNC_TIME = "UPDATE eventMedia set mediaSyncTime='@mediaSyncTime' where  instituteID=@instituteID" +
            " and confirmationID='@confirmationID'";

    /**
     * Removes the user from the status-0 queue read by GET_EVENT_MEDIA_USERID.
     */
    public static final String UPDATE_EVENT_MEDIA_USERS = "Update eventMediaUsers set status=1 where mediaUserID=@mediaUserID";

    /**
     * Sets the flag for every section of one class in the institute.
     */
    public static final String UPDATE_EVENT_SELECTED_CLASS_DETAILS = "UPDATE eventClassDetails set isSelected='@isSelected' " +
            "where classID='@classID' and instituteID=@instituteID";

    /**
     * Stores the server path of one feedback media item.
     */
    public static final String UPDATE_FEEDBACK_MEDIA_DETAILS = "UPDATE feedbackMediaDetails set mediaServerPath='@mediaServerPath' " +
            "where mediaID=@mediaID";

    /**
     * Fills feedbackID for every media row of one feedback confirmation ID.
     */
    public static final String UPDATE_FEEDBACK_MEDIA_ID = "UPDATE feedbackMedia set feedbackID=@feedbackID where  " +
            " feedbackConfirmationID='@feedbackConfirmationID'";

    /**
     * Stores the local path and its id, and sets status 2, for one feedback media item.
     */
    public static final String UPDATE_FEEDBACK_MEDIA_LOCAL_PATH_DETAILS = "UPDATE feedbackMediaDetails set mediaLocalPath='@mediaLocalPath',status=2,localID='@localID' " +
            "where mediaID=@mediaID";

    public static final String UPDATE_FEEDBACK_MEDIA_STATUS = "UPDATE feedbackMedia set status=1 where  " +
            " feedbackConfirmationID='@ConfirmationID' and status =0";

    /**
     * Returns one feedback media row to 1.
     */
    public static final String UPDATE_FEEDBACK_MEDIA_STATUS_TO_RESYNCED = "UPDATE feedbackMedia set status=1 where " +
            "confirmationID='@confirmationID'";

    /**
     * Sets 2 on one feedback media row.
     */
    public static final String UPDATE_FEEDBACK_MEDIA_STATUS_TO_SYNCED = "UPDATE feedbackMedia set status=2 where " +
            "confirmationID='@confirmationID'";

    /**
     * Stores the sync time of one feedback media row.
     */
    public static final String UPDATE_FEEDBACK_MEDIA_SYNC_TIME = "UPDATE feedbackMedia set mediaSyncTime='@mediaSyncTime' where " +
            "confirmationID='@confirmationID'";

    /**
     * Renames every login row that shares the contact number, across roles and institutes.
     */
    public static final String UPDATE_LOGIN_DETAILS = "Update login set name='@name' " +
            "where contactNo='@contactNumber'";

    /**
     * Sets imagePath on every login row whose image URL matches.
     */
    public static final String UPDATE_LOGIN_USER_IMAGE = "UPDATE login set imagePath='@imagePath' where image='@image'";

    /**
     * Stores the commentID for one confirmation ID.
     */
    public static final String UPDATE_MEDIA_COMMENT = "UPDATE mediaComment set commentID='@commentID' where " +
            "confirmationID='@confirmationID'";

    /**
     * Returns every post media row at 2 back to 1.
     */
    public static final String UPDATE_POST_ALL_MEDIA_STATUS = "UPDATE postMedia set status=1 "+
            "where status=2";

    /**
     * Overwrites the like state, totals and URLs of one downloaded post media item.
     */
    public static final String UPDATE_POST_MEDIA_DETAILS_DOWNLOAD_PROCESS = "UPDATE postMediaDownloadProcess set isMeLike=@isMeLike,isMeComment=@isMeComment" +
            ",likeTotal=@likeTotal,thumbnailURL='@thumbnailURL' " +
            ",url='@url',mediaTime='@mediaTime' " +
            "where mediaID='@mediaID'";

    /**
     * Fills postID for every media row of one post confirmation ID.
     */
    public static final String UPDATE_POST_MEDIA_ID = "UPDATE postMedia set postID=@postID where " +
            "postConfirmationID='@postConfirmationID'";

    /**
     * Stores likeTotal as text for one media item.
     */
    public static final String UPDATE_POST_MEDIA_LIKE_COUNT_DETAILS = "UPDATE postMediaDownloadProcess set likeTotal='@likeTotal' " +
            "where  mediaID=@mediaID";

    /**
     * Sets isMeLike for one downloaded media item.
     */
    public static final String UPDATE_POST_MEDIA_LIKE_DETAILS = "UPDATE postMediaDownloadProcess set isMeLike=@isMeLike " +
            "where mediaID=@mediaID";

    /**
     * Moves one post's rows from 0 to 1.
     */
    public static final String UPDATE_POST_MEDIA_STATUS = "UPDATE postMedia set status=1 where  " +
            "postConfirmationID='@postConfirmationID' and status =0";

    /**
     * Finds the row by mediaLocalID rather than mediaID.
     */
    public static final String UPDATE_POST_MEDIA_STATUS_AND_PATH = "UPDATE postMediaDownloadProcess set status=@status " +
            " where mediaLocalID ='@mediaLocalID'";

    /**
     * Records the status, the local id and the path of one media item.
     */
    public static final String UPDATE_POST_MEDIA_STATUS_AND_PATHID = "UPDATE postMediaDownloadProcess set status=@status, mediaLocalID='@mediaLocalID', mediaLocalPath='@mediaLocalPath' " +
            "where mediaID=@mediaID";

    /**
     * Resets every post media download at 1 to 0.
     */
    public static final String UPDATE_POST_MEDIA_STATUS_TO_FAIL = "UPDATE postMediaDownloadProcess set status=0 "+
            " where status=1";

    /**
     * Returns one post media row to 1.
     */
    public static final String UPDATE_POST_MEDIA_STATUS_TO_RESYNCED = "UPDATE postMedia set status=1 where " +
            "confirmationID='@confirmationID'";

    /**
     * Sets 2 on one post media row.
     */
    public static final String UPDATE_POST_MEDIA_STATUS_TO_SYNCED = "UPDATE postMedia set status=2 where " +
            "confirmationID='@confirmationID'";

    /**
     * Stores the sync time of one post media row.
     */
    public static final String UPDATE_POST_MEDIA_SYNC_TIME = "UPDATE postMedia set mediaSyncTime='@mediaSyncTime' where " +
            "confirmationID='@confirmationID'";

    /**
     * Sets the flag for one route of one institute.
     */
    public static final String UPDATE_ROUTE_FAVORITE_STATUS = "UPDATE routeDetails set isFavorite=@isFavorite " +
            "where routeID=@routeID and instituteID=@instituteID";

    /**
     * Matches on studentID and institute only, so every attendance row of that student changes,
     * stamped rows included.
     */
    public static final String UPDATE_STUDENT_ATTENDANCE = "UPDATE studentAttendance set attendanceStatus='@attendanceStatus' where " +
            "studentID='@studentID' and instituteID=@instituteID";

    /**
     * Stamps every unstamped row of the institute with one class, section, subject, date and
     * confirmation ID. If a student already has a row under that confirmation ID, the key is
     * violated and SQLite aborts the whole update.
     */
    public static final String UPDATE_STUDENT_ATTENDANCE_DATA = "UPDATE studentAttendance set classID='@classID', " +
            "sectionID='@sectionID',subjectID='@subjectID', confirmationID='@confirmationID',attendanceDate='@attendanceDate'" +
            " where confirmationID='' and instituteID=@instituteID";

    /**
     * Stores the local path of one student homework attachment.
     */
    public static final String UPDATE_STUDENT_HOMEWORK_ATTACHMENT = "UPDATE studentHomeworkAttachment set attachmentPath='@attachmentPath' " +
            "where attachmentID='@attachmentID' and instituteID=@instituteID";

    /**
     * Sets the exam details on every row of the confirmation ID and moves them to status 1.
     */
    public static final String UPDATE_STUDENT_RESULT = "UPDATE studentResult set subjectID='@subjectID'," +
            "classID='@classID',sectionID='@sectionID',examDate='@examDate'" +
            ",maxMarks='@maxMarks',resultTypeID='@resultTypeID',status=1 " +
            "where confirmationID='@confirmationID' and instituteID=@instituteID";

    /**
     * Changes one student's marks and grade within one confirmation ID.
     */
    public static final String UPDATE_STUDENT_RESULT_OBTAINED_MARKS = "UPDATE studentResult set obtainedMarks='@obtainedMarks'," +
            "grade='@grade',maxMarks='@maxMarks' " +
            "where studentID='@studentID' and confirmationID='@confirmationID' and instituteID=@instituteID";

    /**
     * Writes the supplied marks and grade to every student of the confirmation ID at once.
     */
    public static final String UPDATE_STUDENT_RESULT_OBTAINED_MARKS_TO_BLANK = "UPDATE studentResult set obtainedMarks='@obtainedMarks'," +
            "grade='@grade' " +
            "where confirmationID='@confirmationID' and instituteID=@instituteID";

    /**
     * Matches on boardID, so every sub-board of that board receives the same values.
     */
    public static final String UPDATE_SUB_BOARD_DETAILS = "UPDATE subBoard set description='@description',tag='@tag'" +
            ",isEveryOneView=@isEveryOneView,isStaffMemeberView=@isStaffMemeberView" +
            ",isAllStudentView=@isAllStudentView,isOwnerView=@isOwnerView" +
            ",category='@category',searchKeyword='@searchKeyword', blogURL='@blogURL' where boardID='@boardID'";

    /**
     * Every value is quoted, but the integer columns convert numeric text through affinity. The
     * row is found by homeworkID, so a homework without a server id yet is not reached.
     */
    public static final String UPDATE_TEACHER_HOMEWORK = "UPDATE teacherHomework set subjectID='@subjectID'," +
            "classID='@classID',className='@className',sectionID='@sectionID'" +
            ",sectionName='@sectionName',startDate='@startDate'" +
            ",subject='@subject',dueDate='@dueDate'" +
            ",title='@title',description='@description'" +
            ",isFileAttached='@isFileAttached',status='@status' " +
            "where homeworkID='@homeworkID'";

    /**
     * Stores the sync time of one attachment.
     */
    public static final String UPDATE_TEACHER_HOMEWORK_ATTACHMENT = "UPDATE teacherHomeworkAttachment set syncTime='@syncTime'" +
            " where attachmentConfirmationID='@attachmentConfirmationID'";

    /**
     * Ties every Status 0 attachment, in every institute, to the given homework confirmation ID
     * and moves it to 1.
     */
    public static final String UPDATE_TEACHER_HOMEWORK_ATTACHMENT_HOMEWORK_CONFIRMATION_ID = "UPDATE teacherHomeworkAttachment set" +
            " homeworkConfirmationID='@homeworkConfirmationID',Status=1 where Status=0";

    /**
     * Stores the server attachmentID and sets Status 2.
     */
    public static final String UPDATE_TEACHER_HOMEWORK_ATTACHMENT_ID = "UPDATE teacherHomeworkAttachment set " +
            "attachmentID='@attachmentID',Status=2 where attachmentConfirmationID='@attachmentConfirmationID'";

    /**
     * Sets Status 3, the value that GET_TEACHER_HOMEWORK_ATTACHMENT_FAILED_MEDIA reads.
     */
    public static final String UPDATE_TEACHER_HOMEWORK_ATTACHMENT_LOADING_STATUS = "UPDATE teacherHomeworkAttachment set " +
            "Status=3 where attachmentConfirmationID='@attachmentConfirmationID'";

    /**
     * Returns one attachment to Status 1, so GET_UNSAVED_HOMEWORK_ATTACHMENTS can hand it out
     * again.
     */
    public static final String UPDATE_TEACHER_HOMEWORK_ATTACHMENT_MEDIA_STATUS_TO_RESYNCED = "UPDATE teacherHomeworkAttachment set " +
            "status=1 where attachmentConfirmationID='@attachmentConfirmationID'";

    /**
     * Stores the local path of one attachment.
     */
    public static final String UPDATE_TEACHER_HOMEWORK_ATTACHMENT_PATH = "UPDATE teacherHomeworkAttachment set " +
            "attachmentPath='@attachmentPath' where attachmentID='@attachmentID'";

    /**
     * Fills homeworkID for every attachment of one homework confirmation ID.
     */
    public static final String UPDATE_TEACHER_HOMEWORK_ATTACHMENT_TABLE_HOMEWORK_ID = "UPDATE teacherHomeworkAttachment set " +
            "homeworkID='@homeworkID' where homeworkConfirmationID='@homeworkConfirmationID'";

    /**
     * Stores the URL of one attachment.
     */
    public static final String UPDATE_TEACHER_HOMEWORK_ATTACHMENT_URL = "UPDATE teacherHomeworkAttachment set " +
            "attachmentURL='@attachmentURL' where attachmentID='@attachmentID'";

    /**
     * Stores the server homeworkID and sets status 1, taking the row out of GET_UNSYNCED_HOMEWORK.
     */
    public static final String UPDATE_TEACHER_HOMEWORK_ID = "UPDATE teacherHomework set homeworkID='@homeworkID',status=1 " +
            "where homeworkConfirmationID='@homeworkConfirmationID'";


    /* DELETE TABLE QUERY */

    public static String DELETE_BOARD_POST_MEDIA_TABLE = "Delete From boardPostMedia";

    /**
     * Unlike the other constants, this field and DELETE_BOARD_POST_MEDIA_TABLE are not final.
     * Their value is read at run time, and an assignment anywhere changes what every later caller
     * runs.
     */
    public static String DELETE_SUB_BOARD_TABLE = "Delete From subBoard";

    /**
     * A DELETE without WHERE empties the table but keeps its definition, unlike the DROP
     * statements.
     */
    public static final String DELETE_ALL_EVENTS = "Delete from allEvents";

    public static final String DELETE_ALL_NOTICE = "Delete from allNotice";

    public static final String DELETE_ALL_POSTS = "Delete from allPosts";

    /**
     * Removes one log row after GET_APP_LOG has returned it.
     */
    public static final String DELETE_APP_LOG = "Delete from appLog where logID='@logID'";

    /**
     * The marker is unquoted inside in(...), so a replacement such as 3,7,9 gives in(3,7,9).
     * SQLite accepts an empty list, which deletes nothing.
     */
    public static final String DELETE_BOARD_IDS = "Delete from board where boardID in(@boardID)";

    /**
     * Clears the whole student schedule of one institute.
     */
    public static final String DELETE_CLASS_SCHEDULE = "Delete FROM studentSchedule where instituteID=@instituteID";

    public static final String DELETE_CLASS_TABLE = "Delete FROM classDetails where instituteID=@instituteID";

    public static final String DELETE_DRAFT_OUTBOX_EMAIL_CORRESPONDING_EMAIL_ID = "Delete FROM emailDraft where mailID='@mailID'";

    /**
     * Removes only attachments still at Status 0 for the institute.
     */
    public static final String DELETE_EMAIL_ATTACHMENTS = "Delete FROM emailAttachment where Status=0 and instituteID=@instituteID";

    /**
     * Removes one attachment by its confirmation ID.
     */
    public static final String DELETE_EMAIL_ATTACHMENTS_CORRESPONDING_ATTACHMENT_CONFIRMATION_ID = "Delete FROM emailAttachment where attachmentConfirmationID='@attachmentConfirmationID' and instituteID=@instituteID";

    public static final String DELETE_EMAIL_CORRESPONDING_ATTACHMENTID_ATTACHMENTS = "Delete FROM emailAttachment where attachmentID=@attachmentID and instituteID=@instituteID";

    public static final String DELETE_EMAIL_CORRESPONDING_CONFIRMATION_ID = "Delete FROM emailAttachment where emailConfirmationID='@emailConfirmationID' and instituteID=@instituteID";

    /**
     * Has no institute filter, so matching rows of every institute are removed.
     */
    public static final String DELETE_EVENT_ALL_MEDIA_WITH_SELECTED_USER_TABLE = "Delete FROM eventAllUserMedia where ownerID=@ownerID and eventID=@eventID";

    public static final String DELETE_EVENT_ALL_USER_MEDIA = "Delete from eventAllUserMedia";

    public static final String DELETE_EVENT_COVER_IMAGE = "Delete FROM eventCoverImage where attachmentConfirmationID='@attachmentConfirmationID' and instituteID=@instituteID";

    /**
     * Removes one event's rows still at 0 and keeps those already queued or uploaded.
     */
    public static final String DELETE_EVENT_MEDIA = "Delete FROM eventMedia where instituteID=@instituteID and " +
            "eventID=@eventID and status=0";

    public static final String DELETE_EVENT_MEDIA_DETAILS_TABLE = "Delete FROM eventMediaDetailsWithSelectedUser";

    /**
     * The quotes around the marker are fixed, so several IDs require a replacement like a','b,
     * which gives in('a','b'). A single ID needs no inner quotes.
     */
    public static final String DELETE_EVENT_SELECTED_MEDIA = "Delete FROM eventMedia where instituteID=@instituteID and " +
            "eventID=@eventID and confirmationID in('@confirmationID')";

    /**
     * mediaID is integer, and the quoted value is matched through affinity.
     */
    public static final String DELETE_EVENT_SELECTED_MEDIA_DETAILS_TABLE = "Delete FROM eventAllUserMedia where mediaID='@mediaID'";

    /**
     * Removes all media of one feedback, whatever their status.
     */
    public static final String DELETE_FEEDBACK_ALL_MEDIA = "Delete from feedbackMedia where feedbackConfirmationID='@feedbackConfirmationID'";

    public static final String DELETE_FEEDBACK_MEDIA = "Delete from feedbackMedia where confirmationID='@confirmationID'";

    /**
     * The status filter sits after --, so it is an SQL comment and rows are removed whatever their
     * status.
     */
    public static final String DELETE_FEEDBACK_MULTIPLE_MEDIA = "Delete FROM feedbackMedia where confirmationID in('@confirmationID') --and status=0";

    public static final String DELETE_FROM_INSTITUTE_HOLIDAY = "Delete from instituteHoliday";

    public static final String DELETE_FROM_LOGIN = "Delete from login";

    public static final String DELETE_FROM_WEEK_HOLIDAY = "Delete from weekHoliday";

    /**
     * Removes attachments still at Status 0 for the institute.
     */
    public static final String DELETE_HOMEWORK_ATTACHMENTS = "Delete FROM teacherHomeworkAttachment where Status=0 and instituteID=@instituteID";

    public static final String DELETE_INBOX_EMAIL_CORRESPONDING_EMAIL_ID = "Delete FROM emailInbox where mailID='@mailID'";

    public static final String DELETE_MEDIA_COMMENT = "Delete from mediaComment where confirmationID='@confirmationID'";

    /**
     * Removes one post's rows still at 0.
     */
    public static final String DELETE_POST_MEDIA = "Delete FROM postMedia where postConfirmationID='@postConfirmationID' and status=0";

    /**
     * Both mediaID and postID must match.
     */
    public static final String DELETE_POST_MEDIA_FROM_DOWNLOAD_PROCESS = "Delete from postMediaDownloadProcess " +
            "where mediaID=@mediaID and postID=@postID";

    /**
     * The status=0 filter keeps queued and uploaded rows. Several IDs need the inner quoting shown
     * for DELETE_EVENT_SELECTED_MEDIA.
     */
    public static final String DELETE_POST_MULTIPLE_MEDIA = "Delete FROM postMedia where confirmationID in('@confirmationID') and status=0";

    public static final String DELETE_REMINDER_DAYS_OF_WEEK = "Delete FROM reminderDaysOfWeek where ID=@ID";

    public static final String DELETE_REMINDER_NOTIFICATION = "Delete FROM reminderNotification where ID=@ID";

    /**
     * Removes every downloaded media row of one post.
     */
    public static final String DELETE_SELECTED_POST_AL_MEDIA_FROM_DOWNLOAD_PROCESS = "Delete from postMediaDownloadProcess where postID=@postID";

    public static final String DELETE_STUDENTS = "Delete from student where instituteID=@instituteID";

    public static final String DELETE_STUDENT_ATTENDANCE = "Delete from studentAttendance where instituteID=@instituteID";

    /**
     * Removes one student of one institute.
     */
    public static final String DELETE_STUDENT_FROM_STUDENT_TABLE = "Delete FROM student where " +
            "studentID='@studentID' and instituteID=@instituteID";

    public static final String DELETE_STUDENT_HOMEWORK = "Delete from studentHomework";

    public static final String DELETE_STUDENT_HOMEWORK_ALL_ATTACHMENT = "Delete from studentHomeworkAttachment where homeworkID='@homeworkID'";

    public static final String DELETE_STUDENT_HOMEWORK_ATTACHMENT = "Delete from studentHomeworkAttachment where attachmentID='@attachmentID'";

    /**
     * Removes result rows still at 0, those not moved by UPDATE_STUDENT_RESULT.
     */
    public static final String DELETE_STUDENT_RESULT = "Delete FROM studentResult where status=0 and instituteID=@instituteID";

    public static final String DELETE_STUDENT_RESULT_WITH_CONFIRMATION_ID = "Delete from studentResult where confirmationID='@confirmationID' and instituteID=@instituteID";

    /**
     * Removes result rows at 1.
     */
    public static final String DELETE_STUDENT_SAVED_RESULT = "Delete FROM studentResult where status=1 and instituteID=@instituteID";

    public static final String DELETE_SUB_BOARD_DETAILS = "Delete FROM subBoard where subBoardID='@subBoardID'";

    public static final String DELETE_TEACHER_ALL_HOMEWORK = "Delete FROM teacherHomework";

    public static final String DELETE_TEACHER_FROM_TEACHER_TABLE = "Delete FROM teacherDetails where " +
            "teacherID='@teacherID' and instituteID=@instituteID";

    /**
     * homeworkID is unquoted, so the replacement is a bare number.
     */
    public static final String DELETE_TEACHER_HOMEWORK = "Delete FROM teacherHomework where homeworkID=@homeworkID and instituteID=@instituteID";

    public static final String DELETE_TEACHER_HOMEWORK_ALL_ATTACHMENTS = "Delete FROM teacherHomeworkAttachment where homeworkID=@homeworkID";

    public static final String DELETE_TEACHER_HOMEWORK_ATTACHMENTS = "Delete FROM teacherHomeworkAttachment where attachmentID=@attachmentID and instituteID=@instituteID";

    public static final String DELETE_TEACHER_HOMEWORK_ATTACHMENTS_CORRESPONDING_ATTACHMENT_CONFIRMATION_ID = "Delete FROM teacherHomeworkAttachment where attachmentConfirmationID='@attachmentConfirmationID' and instituteID=@instituteID";

    public static final String DELETE_TEACHER_HOMEWORK_CORRESPONDING_CONFIRMATION_ID = "Delete FROM teacherHomework where homeworkConfirmationID='@homeworkConfirmationID' and instituteID=@instituteID";

    /**
     * Removes the attachment only when it is at Status 2.
     */
    public static final String DELETE_TEACHER_HOMEWORK_SELECTED_ATTACHMENTS = "Delete FROM teacherHomeworkAttachment where attachmentID='@attachmentID' and Status=2";

    public static final String DELETE_TEACHER_SCHEDULE = "Delete FROM teacherSchedule where instituteID=@instituteID";

    public static final String DELETE_TEACHER_TABLE = "Delete FROM teacherDetails where instituteID=@instituteID";

    public static final String DELETE_UNSAVED_BOARD_POST = "Delete FROM boardPostMedia where status=0";

    /**
     * Removes cover images still at -1, which never received an event.
     */
    public static final String DELETE_UNSAVED_EVENT_COVER_IMAGE = "Delete FROM eventCoverImage where eventID=-1 and instituteID=@instituteID";

    /**
     * Removes attendance rows not yet stamped for the institute.
     */
    public static final String DELETE_UNSAVED_STUDENT_ATTENDANCE = "Delete from studentAttendance where confirmationID='' " +
            "and instituteID=@instituteID";

    /**
     * tag='' matches only the empty string. Rows with a NULL tag are kept.
     */
    public static final String DELETE_UNSAVED_SUB_BOARD_DETAILS = "Delete FROM subBoard where tag=''";

    /**
     * appNotification has no key, so every duplicate row for that role and institute is removed.
     */
    public static final String DELETE_APP_NOTIFICATION_FROM_LIST = "Delete from appNotification where userType='@userType' and instituteID=@instituteID";

    public static final String DELETE_APP_NOTIFICATION = "Delete from appNotification";

    public static final String DELETE_BOARD_DETAILS = "Delete from board";

    /**
     * Removes one board post's rows still at 0.
     */
    public static final String DELETE_BOARD_POST_MEDIA = "Delete FROM boardPostMedia where  postConfirmationID='@postConfirmationID' and status=0";

    public static final String DELETE_BOARD_POST_UPLOADED_MEDIA = "Delete FROM boardPostMedia where  resolutionConfirmationID ='@confirmationID'";

    public static final String DELETE_EVENT_UPLOADED_MEDIA = "Delete FROM eventMedia where  confirmationID ='@confirmationID'";

    public static final String DELETE_POST_UPLOADED_MEDIA = "Delete FROM postMedia where  confirmationID ='@confirmationID'";

    public static final String DELETE_VEHICLE_LAST_LOCATION = "Delete FROM vehicleLastLocation where instituteID=@instituteID";


    /* QUERY TABLE QUERY */

    public static final String CHECK_STAFF_IS_EXIST = "SELECT id FROM login where type in('Principal','Vice Principal','Teacher','Institute','Driver','Conductor','Administrator')";

    /**
     * A row comes back only when both the numeric homeworkID and the text attachmentID match.
     */
    public static final String CHECK_IS_HOMEWORK_ATTACHMENT_EXIST = "select * from teacherHomeworkAttachment where homeworkID=@homeworkID and attachmentID='@attachmentID'";

    /**
     * Any row returned means the homework confirmation ID already has attachments.
     */
    public static final String CHECK_IS_HOMEWORK_ATTACHMENT_CORRESPONDING_CONFIRMATION_ID_EXIST = "select * from teacherHomeworkAttachment where homeworkConfirmationID='@homeworkConfirmationID'";

    /**
     * Detects the same file path added twice to one homework.
     */
    public static final String CHECK_IS_HOMEWORK_PATH_EXIST = "select * from teacherHomeworkAttachment where attachmentPath='@attachmentPath' and homeworkConfirmationID='@homeworkConfirmationID'";

    /**
     * Returns the student ids that already hold a row under the confirmation ID.
     */
    public static final String CHECK_IS_STUDENT_EXAM_RESULT_EXIST = "Select studentID from studentResult where confirmationID='@confirmationID' and instituteID=@instituteID";

    /**
     * obtainedMarks<>'' also rejects NULL, so only rows with marks entered count.
     */
    public static final String CHECK_IS_STUDENT_RESULT_EXIST = "Select * from studentResult where confirmationID='@confirmationID' and obtainedMarks<>'' and instituteID=@instituteID";

    /**
     * All three ids are unquoted, so each is replaced by a bare number.
     */
    public static final String CHECK_IS_STUDENT_HOMEWORK_ATTACHMENT_EXIST = "select * from studentHomeworkAttachment where homeworkID=@homeworkID and attachmentID=@attachmentID and instituteID=@instituteID";

    /**
     * Returns the class's sections still at 0. No rows means the whole class is selected.
     */
    public static final String CHECK_IS_EVENT_CLASS_SELECTION_IS_SELECTED = "SELECT * FROM eventClassDetails where instituteID=@instituteID and classID='@classID' and isSelected=0";

    /**
     * Returns the institute's sections still at 0. No rows means all are selected.
     */
    public static final String CHECK_IS_EVENT_ALL_CLASS_SELECTION_IS_SELECTED = "SELECT * FROM eventClassDetails where instituteID=@instituteID and  isSelected=0";

    /**
     * Returns the institute's rows still at status 0.
     */
    public static final String CHECK_IS_EVENT_FAILED_MEDIA_EXIST = "select * from eventMedia where instituteID=@instituteID and status=0";

    /**
     * Detects an attachment already stored for the email.
     */
    public static final String CHECK_IS_EMAIL_ATTACHMENT_EXIST = "select * from emailAttachment where emailID=@emailID and attachmentID='@attachmentID' and instituteID=@instituteID";

    public static final String CHECK_IS_EMAIL_ATTACHMENT_CORRESPONDING_CONFIRMATION_ID_EXIST = "select * from emailAttachment where emailConfirmationID='@emailConfirmationID' and instituteID=@instituteID";

    public static final String CHECK_IS_EMAIL_PATH_EXIST = "select * from emailAttachment where attachmentPath='@attachmentPath' and emailConfirmationID='@emailConfirmationID' and instituteID=@instituteID";

    public static final String CHECK_IS_STUDENT_EXIST_CORRESPONDING_CLASSID_SECTIONID = "SELECT * FROM student where classID=@classID and sectionID=@sectionID and instituteID=@instituteID";

    /**
     * Returns only paths of rows at 1 or 2.
     */
    public static final String CHECK_EVENT_MEDIA_WITH_SPECIFIC_EVENT = "select mediaPath from eventMedia where instituteID=@instituteID and eventID =@eventID and status in(1,2)";

    /**
     * Has no institute filter and succeeds if any login has attendanceType 'Owner'.
     */
    public static final String CHECK_OWNER_EXIST_WITHOUT_INSTITUTE = "SELECT attendanceType FROM login where attendanceType='Owner'";

    /**
     * Any row returned means the homework id is already stored for the institute.
     */
    public static final  String CHECK_IS_HOMEWORK_IS_EXIST = "select * from teacherHomework where homeworkID=@homeworkID and instituteID=@instituteID";

    /**
     * Returns one selected class name, or no row when nothing is selected.
     */
    public static final String CHECK_EVENT_SELECTED_CLASS_SECTION_DETAILS_EXIST = "SELECT className FROM eventClassDetails where instituteID=@instituteID and isSelected=1 limit 1";

    public static final String CHECK_IS_ROUTE_IS_EXIST = "select * from routeDetails where routeID =@routeID and instituteID=@instituteID";

    /**
     * Returns the download status of one post media item, or no row when it is absent.
     */
    public static final String CHECK_POST_MEDIA_IS_EXIST_FOR_DOWNLOAD_PROCESS = "Select status from postMediaDownloadProcess where mediaID=@mediaID";

    /**
     * Returns the download status of one event media item.
     */
    public static final String CHECK_EVENT_MEDIA_IS_EXIST_FOR_USER = "Select downloadStatus from eventAllUserMedia where mediaID=@mediaID and instituteID=@instituteID";

    /**
     * GROUP BY instituteID gives one row per institute where the user holds any listed role,
     * parent roles included.
     */
    public static final String CHECK_INSTITUTE_LOGIN_DETAILS = "SELECT id FROM login where type in('Father','Mother','Guardian','Principal','Vice Principal','Teacher','Institute','Driver','Conductor','Administrator') group by instituteID";

    /**
     * Any row returned means an unread notification of these types exists, in any institute.
     */
    public static final String CHECK_BOARD_NOTIFICATION_EXIST = "SELECT notificationID FROM appNotification WHERE notificationType in ('Board','contentWriterPush','appInfo','boardLike','newQuestion','newAnswer','boardComment','commentLike','followPush','rejectQuestion','reportQuestion','likeQuestion') and status=0";

    public static final String CHECK_BOARD_NOTIFICATION_EXISTS = "Select id from appNotification where instituteName='@boardID' and notificationType='@notificationType'";
}
