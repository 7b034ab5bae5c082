package app.wifi2;
