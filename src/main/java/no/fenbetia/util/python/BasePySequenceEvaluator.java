/*
 * Parses a bracketed, comma-separated sequence into a List chosen by the subclass, which also
 * supplies the separator and the closing bracket. The scanner gives each item's extent, its text
 * goes back to the shared CompositePyExpressionEvaluator, and the scan resumes after the next
 * separator until only the closing bracket remains.
 */
package no.fenbetia.util.python;

import java.util.List;

	public abstract class BasePySequenceEvaluator extends BasePyParser {
		protected CompositePyExpressionEvaluator evaluator;
		
		public BasePySequenceEvaluator(final CompositePyExpressionEvaluator evaluator) {
			this.evaluator = evaluator;
		}

		public Object eval(final String expr) {
			List sequence = getListInstance();
			
			// Index 1 skips the opening bracket, which the dispatcher has already read at index 0.
			int start = 1;
			while (true) {
				int valueEndIndex = getNextParseableExpressionEndIndex(expr.substring(start));
				// -1 is accepted only when the closing bracket alone remains, as in "[]" or after a
				// trailing comma.
				if (valueEndIndex == -1) {
					if (expr.substring(start).trim().equals(String.valueOf(getEndOfSequenceBracket()))) {
						break;
					}
					throw new ParseException("Unable to locate end of sequence near \"" +
							expr.substring(start) +"\"");
				}
				// Turns the relative end into an exclusive absolute index: for "[1, 2]" with start
				// 1, scanning "1, 2]" gives 0, so valueEndIndex becomes 2 and value is "1".
				valueEndIndex += start;
				valueEndIndex ++;
				
				String value = expr.substring(start, valueEndIndex);
				log("Got string value \"" + value + "\"");
				
				Object oValue = evaluator.eval(value);
				
				log(oValue);
				
				sequence.add(oValue);
				
				char ending = expr.charAt(valueEndIndex);
				log(ending);
				
				// Only whitespace may sit between a value and the next comma; otherwise the
				// closing bracket must follow, or the sequence is rejected.
				start = getNextValueStartIndex(expr.substring(valueEndIndex));
				if (start == -1) {
					int endOfList = getEndOfSequenceBracketIndex(expr.substring(valueEndIndex));
					if (endOfList == -1) {
						throw new ParseException("Unable to locate end of sequence near \"" +
								expr.substring(valueEndIndex) +"\"");
					}
					break;
				}
				
				log(start);
				
				// Makes the separator offset absolute and steps past it, e.g. 0 + 2 + 1 = 3 in the
				// example above, leaving " 2]".
				start += valueEndIndex + 1;
			}
			return sequence;
		}
		
		protected abstract List getListInstance();
		
		protected int getEndOfSequenceBracketIndex(final String string) {
			return findCharAmongWhiteSpaces(string, getEndOfSequenceBracket());
		}

		protected int getNextValueStartIndex(final String string) {
			return findCharAmongWhiteSpaces(string, getValueDelimitor());
		}
		
		protected abstract char getValueDelimitor();
		
		protected abstract char getEndOfSequenceBracket();
	}
