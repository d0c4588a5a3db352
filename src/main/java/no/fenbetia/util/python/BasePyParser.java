/*
 * Scanning helpers shared by the Python-literal evaluators: character classes, single-character
 * searches and a bracket- and quote-aware scanner that finds where the next value ends. Subclasses
 * pass the unread rest of their input to getNextParseableExpressionEndIndex and cut one value at
 * the returned index; shouldPush and shouldPop together decide nesting.
 */
package no.fenbetia.util.python;

import java.util.Stack;

public class BasePyParser {

    /**
     * When true, each log overload prints to standard output; it starts false.
     */
    protected boolean debug = false;

    protected void log(final String s) {
        if (debug) {
            System.out.println(s);
        }
    }

    protected void log(final char c) {
        log(c + "");
    }

    protected void log(final Object oKey) {
        if (oKey == null) {
            log("null");
        } else {
            log(oKey.toString());
        }
    }

    protected void log(final int start) {
        log(start + "");
    }

    /**
     * Returns the first index of findChar, or -1 when the string is null, empty or lacks it.
     */
    protected int findChar(final String string, final char findChar) {
        if (string == null) {
            return -1;
        }
        if (string.length() == 0) {
            return -1;
        }

        for (int index = 0; index < string.length(); index++) {
            char p = string.charAt(index);
            if (p == findChar) {
                return index;
            }
        }
        return -1;

    }

    /**
     * Only whitespace may precede the match: "  ,x" with ',' gives 2, while " x," gives -1 because
     * 'x' is met first.
     */
    protected int findCharAmongWhiteSpaces(final String string, final char findChar) {
        if (string == null) {
            return -1;
        }
        if (string.length() == 0) {
            return -1;
        }

        for (int index = 0; index < string.length(); index++) {
            char p = string.charAt(index);
            if (p == findChar) {
                return index;
            }
            if (!Character.isWhitespace(p)) {
                log("Rejected " + p);
                return -1;
            }
        }
        return -1;
    }

    /**
     * Returns the index, relative to expr, of the last character of the first value, or -1. A
     * leading digit selects number mode; otherwise brackets and quotes are stacked, and the value
     * ends at a stop char met at depth zero. For "'a', 2" the quote is pushed at 0 and popped at
     * 2, so 2 is returned.
     */
    protected int getNextParseableExpressionEndIndex(final String expr) {
        log("Finding parsable expression: " + expr);

        Stack stack = new Stack();

        String lastPushed = null;
        boolean inString = false;

        int index = 0;
        // expr needs a non-whitespace character, or charAt throws StringIndexOutOfBoundsException.
        char p = expr.charAt(index);
        while (Character.isWhitespace(p)) {
            index++;
            p = expr.charAt(index);
        }
        int startIndex = index;

        int stop = expr.length();

        boolean charMustBeDigit = false;
        while (index < stop) {
            p = expr.charAt(index);

            // Number mode starts only at the value's first character, so a word such as "a1" is
            // scanned normally.
            if (Character.isDigit(p) && index == startIndex) {
                log("Char must be digit");
                charMustBeDigit = true; // The current expr is a digit
            }

            if (charMustBeDigit) {
                // Number mode accepts digits and '.', and ends before a stop char or whitespace, so
                // "12," gives 1. Any other character, as in "12a", throws.
                if (!Character.isDigit(p) && (p != '.')) {
                    if (isStopChar(p) || Character.isWhitespace(p)) {
                        return index - 1;
                    } else {
                        throw new ParseException("Unexpected non digit character \"" + p + "\"");
                    }
                }

                log("Found new char " + p);
                index++;
                continue;

            }

            if (shouldPush(p, lastPushed, inString)) {
                lastPushed = p + "";
                if (isStringDelimitor(p)) {
                    inString = true;
                }
                stack.push(p + "");
                log("Push " + p);
            } else if (shouldPop(p, lastPushed, inString)) {
                lastPushed = null;
                if (isStringDelimitor(p)) {
                    inString = false;
                }
                // A closing bracket with nothing open belongs to the enclosing sequence, so the
                // value ends at the previous character; with only whitespace before it there is no
                // value.
                if (stack.size() == 0) {
                    return index == startIndex ? -1 : index - 1;
                }
                stack.pop();
                log("Pop " + p);
            }

            // The index returned here includes the stop char. That is the closing bracket or quote
            // of a value; a ':' or ',' after a bare word is left out.
            if ((stack.size() == 0) && isStopChar(p)) {
                return isOtherDelimitor(p) ? index - 1 : index;
            }

            index++;
        }

        // Reached when no stop char appears at depth zero, as for a bare word or number at the
        // very end, e.g. "12".
        return -1;
    }

    protected boolean isStringDelimitor(final char p) {
        return ((p == '"') || (p == '\''));
    }

    protected boolean isStartBracket(final char p) {
        return ((p == '(') || (p == '{') || (p == '['));
    }

    protected boolean isEndBracket(final char p) {
        return ((p == ')') || (p == '}') || (p == ']'));
    }

    /**
     * Opening quotes are pushed before this is tested, so only a closing quote can end a value.
     */
    protected boolean isStopChar(final char p) {
        return (isEndBracket(p) || isStringDelimitor(p) || isOtherDelimitor(p));
    }

    protected boolean isOtherDelimitor(final char p) {
        return ((p == ':') || (p == ','));
    }

    /**
     * Inside a string only the quote that opened it closes it, so a ' inside "..." is plain text.
     * Outside a string, any closing bracket pops without its kind being checked against the
     * opener.
     */
    protected boolean shouldPop(final char p, final String lastPushed, final boolean inString) {
        if (inString && (lastPushed != null) && lastPushed.charAt(0) == p) {
            return true;
        }
        if (isEndBracket(p) && !inString) {
            return true;
        }
        return false;
    }

    /**
     * Nothing opens inside a string, so brackets within quotes never change the depth.
     */
    protected boolean shouldPush(final char p, final String lastPushed, final boolean inString) {
        if (inString) {
            return false;
        }
        if (isStartBracket(p)) {
            return true;
        }
        if (isStringDelimitor(p)) {
            return true;
        }
        return false;
    }

}
