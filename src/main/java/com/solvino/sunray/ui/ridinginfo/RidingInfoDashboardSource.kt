package com.solvino.sunray.ui.ridinginfo
