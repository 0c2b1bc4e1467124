/*
 * Declares the app's HTTP API as Retrofit endpoints. Each method fixes a relative path, an HTTP
 * verb and the type the reply body is converted into. Most calls are multipart POSTs whose
 * parameters arrive as a caller-built map of part name to RequestBody, so the parameter names and
 * values are chosen by callers, not here. The exceptions are submitExam, which is form-encoded
 * with named fields, and a set of GETs that take no arguments. Many endpoints share reply types,
 * so one model class parses a whole group of paths. Each method returns an RxJava 2 Observable
 * that sends nothing until it is subscribed and sends a fresh request on every subscription; the
 * interface keeps no state and enforces no order between calls.
 */
package com.jaltelio.Model.Service;

import com.jaltelio.Model.Response.AboutUs.AboutUsResponse;
import com.jaltelio.Model.Response.AddBuyTestResponse;
import com.jaltelio.Model.Response.AllCourses.AllCoursesListResponse;
import com.jaltelio.Model.Response.CMember.CMemberListResponse;
import com.jaltelio.Model.Response.Careers.CareerListResponse;
import com.jaltelio.Model.Response.CategoryPdf.CategoryPdfListReponse;
import com.jaltelio.Model.Response.CategoryPdf.DownloadPdfDetailsResponse;
import com.jaltelio.Model.Response.Comment.CommentsResponse;
import com.jaltelio.Model.Response.CommentReaction.ReactionResponse;
import com.jaltelio.Model.Response.CommnResponse;
import com.jaltelio.Model.Response.CommnResponses;
import com.jaltelio.Model.Response.CoupnsData.CoupensListResponse;
import com.jaltelio.Model.Response.CoupnsData.CouponCodeApplyResponse;
import com.jaltelio.Model.Response.Courses.CoursesListResponse;
import com.jaltelio.Model.Response.CurrentAffair.CurrentAffairResponse;
import com.jaltelio.Model.Response.CurrentAffair.CurrentAffairsDetailsResponse;
import com.jaltelio.Model.Response.CursesDetails.CaourseDetailsResponse;
import com.jaltelio.Model.Response.Exam.DemoExamListResponse;
import com.jaltelio.Model.Response.Exam.ExamInstructionResponse;
import com.jaltelio.Model.Response.Exam.ResultDetails.ExamResultDetailsResponse;
import com.jaltelio.Model.Response.Exam.ResultList.ExamResultListResponse;
import com.jaltelio.Model.Response.Exam.SubmitExamResponse;
import com.jaltelio.Model.Response.Faqs.FaqsResponseList;
import com.jaltelio.Model.Response.GenerateHashKeyResponse;
import com.jaltelio.Model.Response.Lectures.LecturesDetailsResponse;
import com.jaltelio.Model.Response.Lectures.OtherListResponse;
import com.jaltelio.Model.Response.Lectures.SubjectLecturesListResponse;
import com.jaltelio.Model.Response.LoginResponse;
import com.jaltelio.Model.Response.LoveLikeCommanResponse;
import com.jaltelio.Model.Response.MyBlogs.BlogsListResponse;
import com.jaltelio.Model.Response.MyBlogs.MyBlogsDetailsResponse;
import com.jaltelio.Model.Response.MyCourse.MyBuyCoursesDetailsResponse;
import com.jaltelio.Model.Response.MyCourse.MyCoursesListResponse;
import com.jaltelio.Model.Response.Notes.VideoNotesListRespons;
import com.jaltelio.Model.Response.NotificationListResponse;
import com.jaltelio.Model.Response.OTP.OtpSenResponse;
import com.jaltelio.Model.Response.OtherUser.OtherUserDetailsResponse;
import com.jaltelio.Model.Response.PaperDownloadCategories.DownloadCategory;
import com.jaltelio.Model.Response.PaymentResponse.PaymentSuccessResponse;
import com.jaltelio.Model.Response.PendingMessageCounts;
import com.jaltelio.Model.Response.Ratings.AddRateResponse;
import com.jaltelio.Model.Response.Ratings.RatingsListResponse;
import com.jaltelio.Model.Response.SearchList.SearchResponse;
import com.jaltelio.Model.Response.StandardBoard.StandardBoardResponesList;
import com.jaltelio.Model.Response.SubjectList.CoursesSubjectListResponse;
import com.jaltelio.Model.Response.VSkatta.ChatConversationResponse;
import com.jaltelio.Model.Response.VSkatta.ChatListResponse;
import com.jaltelio.Model.Response.VSkatta.CreateChatResponse;
import com.jaltelio.Model.Response.VSkatta.SearchListResponse;
import com.jaltelio.Model.Response.VideoCategories.VideoCatIdListResponse;
import com.jaltelio.Model.Response.VideoCategories.VideoCategoriesResponse;
import com.jaltelio.Model.Response.WalletData.WalletDataResponse;
import com.jaltelio.Model.Response.WatchTimes.WatchTimeResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Retrofit builds the implementation at runtime, so every method needs an RxJava 2 call adapter
 * registered on the Retrofit instance, or creating the call throws IllegalArgumentException. None
 * of the paths has a leading slash, so each is resolved relative to the base URL's path instead of
 * replacing it.
 */
public interface UserServices {

    /**
     * Five static-page GETs, this one and the four below, all parse into AboutUsResponse, so one
     * model reads every page. This hyphenated contact-us path is a different route from
     * contactUsApi, which posts a multipart body to contact_us with an underscore.
     */
    @GET("contact-us")
    public Observable<AboutUsResponse> getContactUs();

    @GET("about-us")
    public Observable<AboutUsResponse> getAboutUs();

    @GET("earn-and-learn")
    public Observable<AboutUsResponse> getEarnAndLearn();

    @GET("privacy-policy")
    Observable<AboutUsResponse> getPrivacyPolicy();

    /**
     * The path uses an underscore, unlike the hyphenated privacy-policy just above; paths are sent
     * exactly as written, so each must match its server route character for character.
     */
    @GET("refund_policy")
    Observable<AboutUsResponse> getRefundPolicy();

    @GET("faqs")
    Observable<FaqsResponseList> getFaqsList();

    /**
     * A parameterless GET, so nothing sent from here can narrow the reply; getCategoryVideoList
     * below is the multipart POST that takes caller fields.
     */
    @GET("demo/videos/category")
    public Observable<VideoCategoriesResponse> getVideoCategoriesList();

    @Multipart
    @POST("demo/category/videos")
    public Observable<VideoCatIdListResponse> getCategoryVideoList(@PartMap Map<String, RequestBody> fields);

    /**
     * getAllCourses, getPaidExamCoursesList and getMemberCoursesList all parse into
     * AllCoursesListResponse, even though they hit three different paths.
     */
    @Multipart
    @POST("courses")
    public Observable<AllCoursesListResponse> getAllCourses(@PartMap Map<String, RequestBody> map);

    /**
     * Posts to courses/details_new but reads the reply as MyBuyCoursesDetailsResponse, the same
     * type getPaidExamCourseDetailsList uses. getDetailsOfCourse posts to course/details and
     * yields the separate CaourseDetailsResponse.
     */
    @Multipart
    @POST("courses/details_new")
    public Observable<MyBuyCoursesDetailsResponse> getCoursesDetails(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("courses/subject_list")
    Observable<CoursesSubjectListResponse> getSubjectList(@PartMap Map<String, RequestBody> map);


    @Multipart
    @POST("courses/subject/lecture_list")
    Observable<SubjectLecturesListResponse> getSubjectLectureList(@PartMap Map<String, RequestBody> map);


    /**
     * Despite the method name, the request goes to other/list and the reply is parsed as
     * OtherListResponse, not a lecture type.
     */
    @Multipart
    @POST("other/list")
    Observable<OtherListResponse> getLecturesList(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("lecture_details")
    Observable<LecturesDetailsResponse> getLecturesDetails(@PartMap Map<String, RequestBody> map);

    /**
     * The server computes the hash from whatever fields the caller puts in the map; this method
     * adds no fields of its own.
     */
    @Multipart
    @POST("generate/hashkey")
    Observable<GenerateHashKeyResponse> generateHashKey(@PartMap Map<String, RequestBody> map);


    @Multipart
    @POST("buy/courses")
    Observable<MyCoursesListResponse> getBuyCoursesList(@PartMap Map<String, RequestBody> map);

    @Multipart
    @POST("logout")
    public Observable<CommnResponse> logoutApi(@PartMap Map<String, RequestBody> fields);

    /**
     * exams/demo/list, exams/weekly/list and exams/test/list all reply with DemoExamListResponse.
     * Only the path decides which list comes back, so one parser and one display can serve all
     * three.
     */
    @Multipart
    @POST("exams/demo/list")
    public Observable<DemoExamListResponse> getDemoExamList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("exams/weekly/list")
    public Observable<DemoExamListResponse> getWeeklyExamList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("exams/test/list")
    public Observable<DemoExamListResponse> getPaidExamList1(@PartMap Map<String, RequestBody> fields);

    /**
     * Six home-screen sections, banner through testimonials, each post to their own home/ path but
     * share CoursesListResponse as the reply type.
     */
    @Multipart
    @POST("home/banner")
    public Observable<CoursesListResponse> getBannerData(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("home/demo_video")
    public Observable<CoursesListResponse> getDemoVideoData(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("home/current_affaire")
    public Observable<CoursesListResponse> getCurrentAffairData(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("home/eclass")
    public Observable<CoursesListResponse> getEClassData(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("home/test_series")
    public Observable<CoursesListResponse> getTestSeriesData(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("home/testimonials")
    public Observable<CoursesListResponse> getTestimonialData(@PartMap Map<String, RequestBody> fields);

    /**
     * exams/details and exams/instruction both parse into ExamInstructionResponse, so the same
     * model class reads both replies.
     */
    @Multipart
    @POST("exams/details")
    public Observable<ExamInstructionResponse> getExamQuestionList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("exams/instruction")
    public Observable<ExamInstructionResponse> getExamInstructionDetails(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("exams/result/details")
    public Observable<ExamResultDetailsResponse> examResultDetails(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("notifications")
    public Observable<NotificationListResponse> getNotificationList(@PartMap Map<String, RequestBody> fields);

    @FormUrlEncoded
    @POST("exams/submit_data")
    public Observable<SubmitExamResponse> submitExam(@Field("token") String token,
                                                     @Field("login_id") String login_id,
                                                     @Field("exam_id") String exam_id,
                                                     @Field("answer[]") List<String> answer);


    /**
     * These two GETs carry no parameters, so nothing in the request itself names a lecture or a
     * user; they differ only in the final yes or no segment.
     */
    @GET("lecture/notes/permission/yes")
    public Observable<CommnResponse> applyNoteYesPermission();

    @GET("lecture/notes/permission/no")
    public Observable<CommnResponse> applyNoteNoPermission();


    /**
     * registration, login and edit_profile all reply with LoginResponse, so the same fields are
     * read after each of them.
     */
    @Multipart
    @POST("registration")
    public Observable<LoginResponse> userRegister(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("login")
    public Observable<LoginResponse> userLogin(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("forgot_password")
    public Observable<CommnResponse> forgotPassword(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("edit_profile")
    public Observable<LoginResponse> editUserProfile(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part image);

    /**
     * verify/mobile_otp, resend/otp and verifyExistingUser all return OtpSenResponse. The last
     * path is the one bound to sendOtp, so here the method name and the path do not match.
     */
    @Multipart
    @POST("verify/mobile_otp")
    public Observable<OtpSenResponse> verifyOtp(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("resend/otp")
    public Observable<OtpSenResponse> reSendOtp(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("verifyExistingUser")
    public Observable<OtpSenResponse> sendOtp(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("change_password")
    public Observable<CommnResponse> changePassword(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("contact_us")
    public Observable<CommnResponse> contactUsApi(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("update/lecture/details")
    public Observable<CommnResponse> updateLectureTime(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("courses/boards/standards_list")
    public Observable<StandardBoardResponesList> getBoardSubjectList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("history/add")
    public Observable<CommnResponse> addHistory(@PartMap Map<String, RequestBody> fields);

    /**
     * Posts to history/list yet parses into CoursesSubjectListResponse, the type getSubjectList
     * uses, so history entries are read through that same model.
     */
    @Multipart
    @POST("history/list")
    public Observable<CoursesSubjectListResponse> getVisitedVideoHistoryList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("watch_time")
    public Observable<WatchTimeResponse> getWatchTimeList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("wallet/details")
    public Observable<WalletDataResponse> getWalletDetails(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("coupons")
    public Observable<CoupensListResponse> getcCouponsList(@PartMap Map<String, RequestBody> fields);

    /**
     * The only GET in the download group; it lists categories without parameters, while the PDF
     * list, details, like and comment calls below each post a map.
     */
    @GET("download/category")
    public Observable<DownloadCategory> getCategoryDownloadPdfList();

    @Multipart
    @POST("download/category/pdf")
    public Observable<CategoryPdfListReponse> getDownloadPdfList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("download/category/pdf/details")
    public Observable<DownloadPdfDetailsResponse> downloadPdfDetails(@PartMap Map<String, RequestBody> fields);

    /**
     * Across the PDF, lecture, blog and current-affairs groups, the like and add calls reply with
     * LoveLikeCommanResponse and the comment and reply listings use CommentsResponse. One parser
     * per type therefore serves every group.
     */
    @Multipart
    @POST("download/category/pdf/like")
    public Observable<LoveLikeCommanResponse> downloadCategoryLike(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("download/category/pdf/add_comment")
    public Observable<LoveLikeCommanResponse> addDownloadPdfCommentsLecture(@PartMap Map<String, RequestBody> fields);

    /**
     * The reply endpoints spell the word as replay and mix underscores with slashes; the strings
     * are sent verbatim, so renaming them changes the route that is called.
     */
    @Multipart
    @POST("download/category/pdf/add_comment_replay")
    public Observable<LoveLikeCommanResponse> replayDownloadPdfAddComments(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("download/category/pdf/comments")
    public Observable<CommentsResponse> getDownloadPdfCommentsList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("download/category/pdf/comment_replays")
    public Observable<CommentsResponse> downloadPdfReplayCommentsList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("exams/result/list")
    public Observable<ExamResultListResponse> getExamResultList1(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("testseries/courses")
    public Observable<AllCoursesListResponse> getPaidExamCoursesList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("courses/members/add")
    public Observable<CommnResponse> addCourseMember(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("courses/members/list")
    public Observable<CMemberListResponse> getCourseMemberList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("members/courses")
    public Observable<AllCoursesListResponse> getMemberCoursesList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("testseries/exams/courses/details")
    public Observable<MyBuyCoursesDetailsResponse> getPaidExamCourseDetailsList(@PartMap Map<String, RequestBody> fields);

    /**
     * Coupon calls for test series and for courses, including removal, all parse into
     * CouponCodeApplyResponse; only the path tells the server which flow is meant.
     */
    @Multipart
    @POST("apply_coupon_code_for_test")
    public Observable<CouponCodeApplyResponse> applyTestSeriesExamCourseCode(@PartMap Map<String, RequestBody> fields);

    /**
     * The canceled and success callbacks for test series both parse into PaymentSuccessResponse,
     * as does successBuyCoursepayment, so a cancel reply is read through the same type as a
     * success.
     */
    @Multipart
    @POST("testseries/buy/course/canceled")
    public Observable<PaymentSuccessResponse> canceledExamBuyCoursepayment(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("testseries/buy/course/success")
    public Observable<PaymentSuccessResponse> successExamBuyCoursepayment(@PartMap Map<String, RequestBody> fields);

    /**
     * The only call whose reply is AddBuyTestResponse.
     */
    @Multipart
    @POST("buy/testseries")
    public Observable<AddBuyTestResponse> addBuyExamCourse(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("career/category")
    public Observable<CareerListResponse> getCareerCategoryList1(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("lecture/rating/add")
    public Observable<AddRateResponse> addRatingsLecture(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("lecture/ratings")
    public Observable<RatingsListResponse> getLecturesRatingsList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("lecture/notes")
    public Observable<VideoNotesListRespons> getLecturesNotesList(@PartMap Map<String, RequestBody> fields);

    /**
     * Sends the map fields plus one file part. pdf must be a ready-built MultipartBody.Part with
     * its own part name, file name and media type. A null pdf is omitted, which leaves a request
     * with only the map fields, and fails to build if the map is empty too.
     */
    @Multipart
    @POST("lecture/note/add")
    public Observable<CommnResponse> uploadNotesPdf(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part pdf);

    @Multipart
    @POST("lecture/comments")
    public Observable<CommentsResponse> getLecturesCommentsList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("lecture/comment/add")
    public Observable<LoveLikeCommanResponse> addCommentsLecture(@PartMap Map<String, RequestBody> fields);

    /**
     * Reads replies from lecture/comment_replays, while commentsReplay below posts a new reply to
     * lecture/comment/replay. The two paths differ only in slash versus underscore and plural, so
     * they are easy to swap by mistake.
     */
    @Multipart
    @POST("lecture/comment_replays")
    public Observable<CommentsResponse> replayCommentsList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("lecture/comment/replay")
    public Observable<LoveLikeCommanResponse> commentsReplay(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("lecture/comment/like")
    public Observable<LoveLikeCommanResponse> commentsLikes(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("lecture/like")
    public Observable<LoveLikeCommanResponse> likeLecture(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("lecture/love")
    public Observable<LoveLikeCommanResponse> loveLecture(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("buy/course/success")
    public Observable<PaymentSuccessResponse> successBuyCoursepayment(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("courses/boards/standards/subject_list")
    public Observable<StandardBoardResponesList> getBoardStandardSubjectList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("search")
    public Observable<SearchResponse> getSearchData(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("blog/list")
    public Observable<BlogsListResponse> getBlogsList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("blog/details")
    public Observable<MyBlogsDetailsResponse> getMyBlogsDetails(@PartMap Map<String, RequestBody> fields);

    /**
     * blog_image follows the same rules as the other file parts: a null value is skipped, and a
     * non-null one must carry its own part name.
     */
    @Multipart
    @POST("blog/add")
    public Observable<CommnResponse> addBlog(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part blog_image);

    @Multipart
    @POST("blog/comments")
    public Observable<CommentsResponse> getMyBlogCommentsList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("blog/comment/add")
    public Observable<LoveLikeCommanResponse> addMyBlogComments(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("blog/comment_replays")
    public Observable<CommentsResponse> getMyBlogrReplayCommentsList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("blog/comment_replay/add")
    public Observable<LoveLikeCommanResponse> myBlogReplayCommentsAdd(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("blog/comment/like")
    public Observable<LoveLikeCommanResponse> myBlogCommentsLikes(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("user/details")
    public Observable<OtherUserDetailsResponse> getOtherUserDetails(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("apply_coupon_code")
    public Observable<CouponCodeApplyResponse> applyCode(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("remove_apply_coupon_code")
    public Observable<CouponCodeApplyResponse> removeCode(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("current/affairs")
    public Observable<CurrentAffairResponse> getCurrentAffairList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("current/affairs/details")
    public Observable<CurrentAffairsDetailsResponse> getCurrentAffairDetails(@PartMap Map<String, RequestBody> fields);

    /**
     * Uses course/details (singular), which is a different route from the courses/details_new call
     * that getCoursesDetails makes, and it yields a different reply type.
     */
    @Multipart
    @POST("course/details")
    Observable<CaourseDetailsResponse> getDetailsOfCourse(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("current/affairs/comments")
    public Observable<CommentsResponse> getCurrentAffairCommentsList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("current/affairs/comment_replays")
    public Observable<CommentsResponse> getCurrentAffairReplayCommentsList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("current/affairs/comment/add")
    public Observable<LoveLikeCommanResponse> addCurrentAffairComments(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("current/affairs/comment_replay/add")
    public Observable<LoveLikeCommanResponse> currentAffairNewsReplayCommentsList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("current/affairs/comment/like")
    public Observable<LoveLikeCommanResponse> currentAffairCommentsLikes(@PartMap Map<String, RequestBody> fields);

    /**
     * The only call returning ReactionResponse; current-affairs likes and comments use
     * LoveLikeCommanResponse instead.
     */
    @Multipart
    @POST("current/affairs/reaction/add")
    public Observable<ReactionResponse> addCurrentAffairNewsReactionList(@PartMap Map<String, RequestBody> fields);

    /**
     * Replies with CommnResponses, a different class from the CommnResponse that most action calls
     * return; the declared type decides which model the converter fills.
     */
    @Multipart
    @POST("course/device/check")
    public Observable<CommnResponses> getStatusChecked(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("chat/delete")
    public Observable<SearchResponse> chatDelete(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("chat/list")
    public Observable<ChatListResponse> getUserChatList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("chat/create")
    public Observable<CreateChatResponse> createChat(@PartMap Map<String, RequestBody> fields);

    /**
     * load/chat/message and chat/message both return ChatConversationResponse, so the two replies
     * are parsed by the same model.
     */
    @Multipart
    @POST("load/chat/message")
    public Observable<ChatConversationResponse> loadChatMessage(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("chat/message")
    public Observable<ChatConversationResponse> sendMessage(@PartMap Map<String, RequestBody> fields);

    /**
     * Returns the chat package's SearchListResponse, a separate type from the SearchResponse that
     * getSearchData returns for the search path.
     */
    @Multipart
    @POST("search/user_data")
    public Observable<SearchListResponse> getSearchList(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("chat/delete")
    public Observable<CommnResponse> userDelete(@PartMap Map<String, RequestBody> fields);

    @Multipart
    @POST("chat/status")
    public Observable<CommnResponse> userBlock(@PartMap Map<String, RequestBody> fields);


    /**
     * Two file parts follow the map and go into the body in parameter order: map entries first,
     * then profile, then pdf. Retrofit skips whichever file is null, so either, both or neither
     * can be sent. With an empty map and both files null, though, the body has no parts and the
     * request fails to build.
     */
    @Multipart
    @POST("career/category/add")
    public Observable<CommnResponse> addCareerCategory(@PartMap Map<String, RequestBody> fields, @Part MultipartBody.Part profile, @Part MultipartBody.Part pdf);

    /**
     * Replies with PendingMessageCounts, a type no other call here uses, so counts are parsed
     * apart from ChatListResponse. Because the Observable is cold, each fresh count needs a new
     * subscription.
     */
    @Multipart
    @POST("chat/message/count")
    Observable<PendingMessageCounts> getChatCounts(@PartMap Map<String, RequestBody> fields);
}
