package com.solvino.sunray.home
