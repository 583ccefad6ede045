package com.solvino.sunray.mvvm
