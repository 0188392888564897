/*
 * Declares an empty public class with no fields or methods.
 */
package galratix.speed.netw;

public class AdPreference {
}
