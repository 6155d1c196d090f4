/*
 * Mutable holder for two chars, a value and a suit, with no behavior.
 */
package com.ixratec.chinamj;

final class CharPair {
    char value;
    char suit;
}
