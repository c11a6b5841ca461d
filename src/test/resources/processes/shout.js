function shout(aText) { return aText.toUpperCase() + '!'; }
