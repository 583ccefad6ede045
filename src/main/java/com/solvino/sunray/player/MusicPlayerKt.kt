package com.solvino.sunray.player
