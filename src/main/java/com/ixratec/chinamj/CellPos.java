package com.ixratec.chinamj;

final class CellPos {
    int row;
    int col;
}
