/*
 * Holds the absolute URLs of the home-screen and listing REST endpoints as compile-time string
 * constants, each formed by joining one shared base address with a versioned v1 path.
 */
package com.jaltelio.data;

/**
 * Declared final and given only static constants, so callers read the values directly and never
 * create an instance.
 */
public final class ApiEndPoint {

    public static final String ENDPOINT_DASHBOARD_BANNER = "https://learning.example/"
            + "v1/home/banner";

    public static final String ENDPOINT_DASHBOARD_CURRENT_AFFAIR = "https://learning.example/"
            + "v1/home/current_affaire";

    public static final String ENDPOINT_DASHBOARD_TESTIMONIALS = "https://learning.example/"
            + "v1/home/testimonials";

    public static final String ENDPOINT_DASHBOARD_ECLASS = "https://learning.example/"
            + "v1/home/eclass";

    public static final String ENDPOINT_DASHBOARD_TEST_SERIES = "https://learning.example/"
            + "v1/home/testseries";

    public static final String ENDPOINT_DASHBOARD_LATEST_VIDEO = "https://learning.example/"
            + "v1/home/demo_video";

    public static final String ENDPOINT_DASHBOARD_ALL_COURSES = "https://learning.example/"
            + "v1/courses";

    public static final String ENDPOINT_DASHBOARD_ALL_CURRENT = "https://learning.example/"
            + "v1/current/affairs";
}
