/*
 * Declares an empty class with no fields or methods.
 */
package yct.qsjl;

public class time {
}
