// Stand-in for Cordova 2.x's CordovaPlugin (no registry serves that API): the app calls none of it.
package org.apache.cordova.api;

public class CordovaPlugin {
}
