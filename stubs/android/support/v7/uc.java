// Stand-in for the YouTube player's YouTubeInitializationResult (called uc here): the reason
// initialization failed. The local player never fails, so nothing makes one.
package android.support.v7;

public class uc {
}
