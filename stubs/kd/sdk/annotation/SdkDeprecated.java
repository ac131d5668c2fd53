/*
 * Stand-in for the maker's SDK marker of deprecated members.
 */
package kd.sdk.annotation;

public @interface SdkDeprecated {
}
