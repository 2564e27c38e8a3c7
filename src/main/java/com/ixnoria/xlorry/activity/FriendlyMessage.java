package com.ixnoria.xlorry.activity;

/**
 * A chat message as the board's adapter type names it.
 */
public class FriendlyMessage {
}
