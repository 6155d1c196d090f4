/*
 * Mutable pair of integer coordinates, x and y, both starting at zero.
 */
package com.ixratec.chinamj;

final class CellPos {
    int x;
    int y;
}
