// Stand-in for Audience Network's AdError: handed to onError, which never comes here.
package com.facebook.ads;

public class AdError {
}
