/*
 * Turns a spreadsheet lookup table into SADL rule text, one rule per data row. convertNonStatic
 * searches the sheets in order for the first row whose first cell reads GenerateRules and hands
 * that sheet to convert. Any exception becomes an error message on the caller, and the caller is
 * told the conversion finished whether or not a table was found. getNumRulesGenerated reports the
 * count from the latest conversion.
 */
package com.ge.research.sadl.geonly.actions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class ExcelLookupTableToSadl {

	private static final int MAX_RULES_PER_FILE = 1000;

	private final DataFormatter formatter = new DataFormatter();
	private int numRulesGenerated = 0;

	public String[] convertNonStatic(GenerateLookupTableRules caller, File excelFile) {
		// Opened read-only, with no password.
		try (Workbook workbook = WorkbookFactory.create(excelFile, null, true)) {
			for (Sheet sheet : workbook) {
				for (Row row : sheet) {
					if (cell(row, 0).equals("GenerateRules")) {
						// The rule name is the file name minus its last extension, so table.xlsx
						// gives rules table_1, table_2.
						return convert(sheet, row, excelFile.getName().replaceFirst("\\.[^.]*$", ""));
					}
				}
			}
		} catch (Exception e) {
			caller.addErrorMessage(e.getMessage());
		} finally {
			caller.setConversionComplete();
		}
		return null;
	}

	// start: "GenerateRules", the rules' URI, the URI used; a row of properties, the last looked up; rules
	private String[] convert(Sheet sheet, Row start, String ruleName) {
		String uri = cell(start, 1), imp = "import \"" + cell(start, 2) + "\".\n";
		Row headers = sheet.getRow(start.getRowNum() + 1), row;
		// getLastCellNum is one past the last index, so headers temperature|pressure|status give
		// last = 2: columns 0 and 1 are conditions and column 2 is the result.
		int last = headers.getLastCellNum() - 1;
		List<String> rules = new ArrayList<>();
		// up to an empty row or the sheet's end
		for (int r = start.getRowNum() + 2; (row = sheet.getRow(r)) != null; r++) {
			String conditions = "";
			for (int c = 0; c < last; c++) {
				if (!cell(row, c).isEmpty()) {
					conditions += (conditions.isEmpty() ? "" : " and ") + "x has " + cell(headers, c) + " " + cell(row, c);
				}
			}
			if (conditions.isEmpty() && cell(row, last).isEmpty()) {
				break;
			}
			rules.add("Rule " + ruleName + "_" + (rules.size() + 1) + ": if " + conditions + " then x has " + cell(headers, last) + " "
					+ cell(row, last) + ".\n");
		}
		numRulesGenerated = rules.size();
		List<String> content = new ArrayList<>(List.of("uri \"" + uri + "\".\n" + imp));
		if (rules.size() <= MAX_RULES_PER_FILE) {
			return new String[] { content.get(0) + "\n" + String.join("", rules) };
		}
		for (int i = 0; i < rules.size(); i += MAX_RULES_PER_FILE) {
			// Part numbers come from content's size, which starts at 1 because of the header
			// entry, so 2001 rules give _Part1 to _Part3 and four entries, with element 0 holding
			// only the header.
			content.add("uri \"" + uri + "_Part" + content.size() + "\".\n" + imp + "\n"
					+ String.join("", rules.subList(i, Math.min(i + MAX_RULES_PER_FILE, rules.size()))));
		}
		return content.toArray(new String[0]);
	}

	private String cell(Row row, int column) {
		return formatter.formatCellValue(row.getCell(column));
	}

	public int getNumRulesGenerated() {
		return numRulesGenerated;
	}

}
