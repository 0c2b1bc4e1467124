/*
 * Groups six lists from one JSON reply into a single object that Gson builds. The lists are keyed
 * home_banner, courses, letest_videos, testimonials, current_affairs and testseries. Each list is
 * a field with only a getter and a setter, and no list is copied or checked on the way in or out.
 */
package com.jaltelio.Model.Response.Courses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltelio.Model.Response.CurrentAffair.CurrentAffairDetails;

import java.io.Serializable;
import java.util.List;

public class HomeAllData implements Serializable {

    /**
     * Every list starts as null and stays null when its key is absent from the JSON, so callers
     * should treat null like an empty list before iterating.
     */
    @SerializedName("home_banner")
    @Expose
    private List<HomeBanner> homeBanner = null;
    @SerializedName("courses")
    @Expose
    private List<Coursdata> courses = null;
    /**
     * The key letest_videos must match the server's spelling exactly. Changing this string would
     * leave the list null without any error.
     */
    @SerializedName("letest_videos")
    @Expose
    private List<LatestVideoData> letestVideos = null;
    @SerializedName("testimonials")
    @Expose
    private List<TestimonialData> testimonials = null;
    /**
     * This field is reached through getLatestCurrentAffair and setLatestCurrentAffair, whose names
     * differ from both the field and its current_affairs key.
     */
    @SerializedName("current_affairs")
    @Expose
    private List<CurrentAffairDetails> currentAffair = null;

    @SerializedName("testseries")
    @Expose
    private List<Testseries> testseries = null;

    /**
     * Getters return the stored list itself, so any change a caller makes to it shows up in this
     * object.
     */
    public List<Testseries> getTestseries() {
        return testseries;
    }

    public void setTestseries(List<Testseries> testseries) {
        this.testseries = testseries;
    }

    public List<HomeBanner> getHomeBanner() {
        return homeBanner;
    }

    public void setHomeBanner(List<HomeBanner> homeBanner) {
        this.homeBanner = homeBanner;
    }

    public List<Coursdata> getCourses() {
        return courses;
    }

    public void setCourses(List<Coursdata> courses) {
        this.courses = courses;
    }

    public List<LatestVideoData> getLetestVideos() {
        return letestVideos;
    }

    public void setLetestVideos(List<LatestVideoData> letestVideos) {
        this.letestVideos = letestVideos;
    }

    public List<TestimonialData> getTestimonials() {
        return testimonials;
    }

    public void setTestimonials(List<TestimonialData> testimonials) {
        this.testimonials = testimonials;
    }

    public List<CurrentAffairDetails> getLatestCurrentAffair() {
        return currentAffair;
    }

    public void setLatestCurrentAffair(List<CurrentAffairDetails> currentAffair) {
        this.currentAffair = currentAffair;
    }

}
