package com.jalmetia.vyncs.models;

/**
 * The type of the media holders of the forum (added media, added posts, posts on search). No
 * reply is parsed into it yet: the media upload reports through RMAHistoryStatus.
 */
public class AddMedia {
}
