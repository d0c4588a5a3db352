/*
 * Parses a "{key: value, ...}" literal into a PyDict, alternately scanning a key up to ':' and a
 * value up to ',' or '}', and evaluating each piece through the evaluator given at construction.
 * Only whitespace may stand before each expected delimiter. The loop ends when a value is followed
 * by '}' or when only '}' remains.
 */
package no.fenbetia.util.python;

import java.util.Map;

import no.fenbetia.util.ExpressionEvaluator;

public class PyDictEvaluator extends BasePyParser implements ExpressionEvaluator {
		
		private ExpressionEvaluator evaluator;
				
		public PyDictEvaluator(final ExpressionEvaluator evaluator) {
			this.evaluator = evaluator;
		}
		
		public Object eval(final String expr) {
			
			Map dictionary = new PyDict();
			
			int start = 1;
			
			log("Parsing dict " + expr);
			
			while (true) {
				int keyEndIndex = getNextParseableExpressionEndIndex(expr.substring(start));
				
				// If here are no more characters to parse
				if (keyEndIndex == -1) {
					// Covers "{}" and a trailing comma such as "{1: 2, }", where the scan of " }"
					// returns -1.
					if (expr.trim().substring(start).trim().equals("}")) {
						break; // this is ok
					} else {
						throw new ParseException("Unable to parse dictionary " + expr);
					}
				}
				
				keyEndIndex += start;
				keyEndIndex++;
				
				String key = expr.substring(start, keyEndIndex);
				
				Object oKey = evaluator.eval(key);
				
				int keyValueDelimitorIndex = getNextKeyValueDelimitorIndex(expr.substring(keyEndIndex));
				if (keyValueDelimitorIndex == -1) {
					throw new ParseException("Unable to parse dictionary " + expr + ". " + "No key-value delimitor after key \"" + oKey + "\"");
				}
				
				keyValueDelimitorIndex += keyEndIndex;
				
				int valueEndIndex = getNextParseableExpressionEndIndex(expr.substring(keyValueDelimitorIndex + 1));
				if (valueEndIndex == -1) {
					throw new ParseException("Unable to parse dictionary " + expr + ". " + "Value of key \"" + oKey + "\" seem to have no ending delimitor.");
				}
				
				// Unlike the key's exclusive end, valueEndIndex is the absolute index of the
				// value's last character, hence the + 1 in the substring and in the later scans;
				// in "{1: 2}" it is 4 and the value is " 2".
				valueEndIndex += keyValueDelimitorIndex + 1;
				
				String value = expr.substring(keyValueDelimitorIndex + 1, valueEndIndex + 1);
				log("Extracted string value " + value + " from dictionary");
				
				Object oValue = evaluator.eval(value);
				
				log("Found " + oKey +  ": " + oValue);
				
				// A key equal to an earlier one replaces that entry, so a repeated key keeps its
				// last value.
				dictionary.put(oKey, oValue);
				
				start = getNextPairDelimitor(expr.substring(valueEndIndex + 1));
				if (start == -1) {
					int endOfDict = getNextEndOfDictBracket(expr.substring(valueEndIndex + 1));
					if (endOfDict == -1) {
						throw new ParseException("Unable to parse dictionary " + expr + ". Dictionary seems to have no ending.");
					}
					break;
				}
				
				// Start from after pair delimitor
				start += 1;
				
				// Makes start absolute: in "{1: 2, 3: 4}" the comma is at relative 0 after index
				// 4, so start becomes 6.
				start += valueEndIndex + 1;
				log(start);
			}
			return dictionary;
		}
		
		protected int getNextEndOfDictBracket(final String string) {
			return findCharAmongWhiteSpaces(string, '}');
		}


		protected int getNextPairDelimitor(final String string) {
			return findCharAmongWhiteSpaces(string, ',');
		}

		protected int getNextKeyValueDelimitorIndex(final String string) {
			log("Finding next key-value delimitor of " + string);
			
			return findCharAmongWhiteSpaces(string, ':');
		}

	}
