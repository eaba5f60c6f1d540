package com.talvario.cmtutility.internal.analytics.model

/**
 * Represents an analytics event to be tracked in the application.
 */
data class Event(
    /** Category of the event for grouping related events */
    val category: Category,
    /** Specific action that occurred */
    val action: String,
    /** Optional label/identifier for the event */
    val label: String?,
    /** Optional session identifier; transient, so it is left out of serialization */
    @Transient
    val sessionId: String?
) {

    /**
     * Creates a new Event instance
     * @param category The category of the event
     * @param action The specific action that occurred
     */
    public constructor(category: Category, action: String) : this(category, action, null, null)

    /**
     * Creates a new screen view event
     * @param screen The screen identifier/name
     */
    public constructor(screen: String) : this(Category.Screen, "", screen, null)

    /**
     * Represents different categories of analytics events used for grouping tracking data.
     * Each category carries the display value that is sent as the event name.
     */
    enum class Category(val value: String) {
        /** Button interaction events */
        Button("Button Interaction"),

        /** Form interaction events */
        Form("Form Interaction"),

        /** Swipe gesture events */
        Swipe("Swipe Interaction"),

        /** Primary navigation events */
        PrimaryNavigation("Primary Navigation"),

        /** List navigation events */
        ListNavigation("List Navigation"),

        /** Toggle interaction events */
        Toggle("Toggle Interaction"),

        /** Tab navigation events */
        Tabbed("Tabbed Navigation"),

        /** Week navigation events */
        WeekNavigation("Week Navigation"),

        /** Back navigation events */
        BackNavigation("Back Navigation"),

        /** Carousel navigation events */
        CarouselNavigation("Carousel Navigation"),

        /** Screen view events */
        Screen(""),
    }
}
