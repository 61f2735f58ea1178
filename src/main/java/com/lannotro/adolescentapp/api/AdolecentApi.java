/*
 * Declares the Retrofit endpoints the app calls on its backend: date-parameterised fetches of
 * chapters, contents, books, MCQs, FAQs, GIS data, clubs, deleted-data lists and file sizes, plus
 * two logins and the chat room, message and reporting calls. Retrofit builds an implementation
 * from these annotations, and each method returns a Call that the caller must execute or enqueue;
 * nothing is sent until then. Chat calls carry the token as an Authorization query parameter
 * rather than a header.
 */
package com.lannotro.adolescentapp.api;

import com.lannotro.adolescentapp.entities.api.api_books;
import com.lannotro.adolescentapp.entities.api.api_chapters;
import com.lannotro.adolescentapp.entities.api.api_clubs;
import com.lannotro.adolescentapp.entities.api.api_contents;
import com.lannotro.adolescentapp.entities.api.api_deleted_data_list;
import com.lannotro.adolescentapp.entities.api.api_faqs;
import com.lannotro.adolescentapp.entities.api.api_filesize;
import com.lannotro.adolescentapp.entities.api.api_gis;
import com.lannotro.adolescentapp.entities.api.api_gis_datas;
import com.lannotro.adolescentapp.entities.api.api_gis_types;
import com.lannotro.adolescentapp.entities.api.api_last_updated;
import com.lannotro.adolescentapp.entities.api.api_mcqs;
import com.lannotro.adolescentapp.entities.primary.chat_messages;
import com.lannotro.adolescentapp.entities.primary.chat_online;
import com.lannotro.adolescentapp.entities.primary.chat_rooms;
import com.lannotro.adolescentapp.entities.primary.divisions;
import com.lannotro.adolescentapp.entities.primary.peer_leader_login_info;
import com.lannotro.adolescentapp.entities.primary.user_login_info;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface AdolecentApi {
    /**
     * The endpoint paths below have no leading slash, so Retrofit resolves them under this "api/"
     * segment; a path starting with "/" would drop it.
     */
    String BASE_URL = UreportApi.BASE_URL + "api/";


    /**
     * Each fetch passes its date string unchanged as the date query parameter; a null date leaves
     * the parameter out of the URL.
     */
    @GET("chapters")
    Call<api_chapters> getChapters(
            @Query("date") String date
    );

    @GET("contents")
    Call<api_contents> getContents(
            @Query("date") String date
    );

    @GET("books")
    Call<api_books> getBooks(
            @Query("date") String date
    );

    @GET("mcqs")
    Call<api_mcqs> getMcqs(
            @Query("date") String date
    );

    @GET("faqs")
    Call<api_faqs> getFaqs(
            @Query("date") String date
    );

    @GET("deleted_data_list")
    Call<api_deleted_data_list> getDeletedDataList(
            @Query("date") String date
    );

    /**
     * This is the only sync endpoint that takes no parameters.
     */
    @GET("last_updated")
    Call<api_last_updated> getLastUpdated(
    );

    @GET("content_filesize")
    Call<api_filesize> getContentFilesize(
            @Query("date") String date
    );

    @GET("gis_services")
    Call<api_gis> getGis(
            @Query("date") String date
    );
    @GET("gis_types")
    Call<api_gis_types> getGisTypes(
            @Query("date") String date
    );

    @GET("gis_data")
    Call<api_gis_datas> getGisData(
            @Query("date") String date
    );

    @GET("clubs")
    Call<api_clubs> getClubs(
            @Query("date") String date
    );

    /**
     * FormUrlEncoded sends the fields in the request body as form data instead of in the URL.
     */
    @FormUrlEncoded
    @POST("login")
    Call<user_login_info>loginUser(
            @Field("username") String username, @Field("password") String password
    );

    @FormUrlEncoded
    @POST("loginPeerLeader")
    Call<peer_leader_login_info>loginPeerLeader(
            @Field("secret_key") String secretKey, @Field("club_id") int clubId, @Field("name") String name
    );

    @GET("chat_rooms")
    Call<List<chat_rooms>> getChatRooms(
            @Query("Authorization") String auth
    );

    /**
     * Retrofit URL-encodes path values such as room_id before substituting them.
     */
    @GET("active_userlist/{room_id}")
    Call<List<chat_online>> getChatOnline(
            @Path("room_id") int roomId, @Query("Authorization") String auth
    );


    @GET("divisions")
    Call<List<divisions>> getdivisions();

    @GET("chats/{id}")
    Call<chat_messages> getChatMessages(
            @Path("id") int roomId, @Query("limit") int limit, @Query("Authorization") String auth
    );

    @POST("report_message")
    Call<ResponseBody> reportMessage(
            @Query("Authorization") String auth,@Query("message_id") int messageId
    );

    @POST("delete_message")
    Call<ResponseBody> deleteMessage(
            @Query("Authorization") String auth,@Query("message_id") int messageId
    );

    /**
     * This uses the same path as getChatMessages; the extra date query is the only difference in
     * the request.
     */
    @GET("chats/{id}")
    Call<chat_messages> getChatUpdates(
            @Path("id") int roomId, @Query("limit") int limit, @Query("Authorization") String auth,@Query("date") String date
    );

    /**
     * The message text travels as a query parameter, so it is URL-encoded into the request line
     * and the POST has no body.
     */
    @POST("chats/{room}")
    Call<ResponseBody> sendMessage(
            @Path("room")int roomId, @Query("message") String message,@Query("user_id") int userId, @Query("Authorization") String auth
    );

    /**
     * This uses the same path as sendMessage but leaves out user_id.
     */
    @POST("chats/{room}")
    Call<ResponseBody> sendMessagePeerLeader(
            @Path("room")int roomId, @Query("message") String message, @Query("Authorization") String auth
    );


    /**
     * Streaming hands back the body without buffering it in memory; the caller must read and close
     * the ResponseBody.
     */
    @Streaming
    @GET("images/{userId}/{imageName}")
    Call<ResponseBody> downloadImage(@Path("userId") String name, @Path("imageName") String imageName);

    @GET("images/futuresstudio-university-logo.png")
    Call<ResponseBody> downloadFiles();

}
